/*
 * Draws a donut-style gauge: a filled background disc inset 8dp, and a 5dp stroked arc inset 5dp
 * that sweeps clockwise from the top by the progress percentage. The paints and bounds are built
 * lazily on the first draw from the view's current size, so later size changes are not picked up.
 * The color setters do not redraw; new colors appear on the next invalidate.
 */
package com.ralralia.clean.lite.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.util.DensityUtil;

public class SizeCircleProgress extends View {

    private Paint trackPaint;
    private Paint progressPaint;
    private RectF progressBounds;
    private RectF trackBounds;

    private int backColor;
    private int foreColor;
    /**
     * Shows 60 percent until setProgress is called; the sweep is 360*progress/100 in integer math,
     * so 60 gives 216 degrees.
     */
    private int progress = 60;

    private boolean initialized = false;

    public SizeCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initialize(Canvas canvas) {
        initialized = true;

        // Taken from the shorter side and placed at the top-left: a 200x160 view gives diameter
        // 160 and center (80, 80).
        int diameter = Math.min(getHeight(), getWidth());
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(DensityUtil.dpToPx(BaseApplication.getContext(), 5));

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeWidth(DensityUtil.dpToPx(BaseApplication.getContext(), 1));

        float centerX = diameter/2;
        float centerY = diameter/2;
        // The radius is inset by the stroke width; a stroke is centered on its path, so at 2px per
        // dp a 10px stroke at r 70 reaches from 65 to 75 within the 80 half-size.
        float r = diameter/2 - DensityUtil.dpToPx(BaseApplication.getContext(), 5);
        progressBounds = new RectF(centerX - r, centerY - r, centerX + r, centerY + r);
        // The track uses a smaller radius so the filled disc sits inside the progress stroke; at
        // 2px per dp its radius is 64.
        r = diameter/2 - DensityUtil.dpToPx(BaseApplication.getContext(), 8);
        trackBounds = new RectF(centerX - r, centerY - r, centerX + r, centerY + r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!initialized) {
            initialize(canvas);
        }

        // Draw the background color of the donut
        trackPaint.setColor(backColor);
        // A 360 degree sweep with FILL style paints a full disc even though useCenter is false.
        canvas.drawArc(trackBounds, -90, 360, false, trackPaint);

        // Draw the amount of 'fill' against the progress
        progressPaint.setColor(foreColor);
        canvas.drawArc(progressBounds, -90, (360 * progress) / 100, false, progressPaint);
    }

    /**
     * Does not invalidate; the color shows on the next redraw, such as the one setProgress
     * triggers.
     */
    public void setBackColor(int color) {
        backColor = color;
    }

    public void setForeColor(int color) {
        foreColor = color;
    }

    public void setProgress(int p) {
        progress = p;
        invalidate(); // 刷新
    }

    public void setProgressNotInUiThread(int p) {
        progress = p;
        this.postInvalidate();
    }
}
