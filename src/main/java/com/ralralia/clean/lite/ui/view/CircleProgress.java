/*
 * Draws a pie-style progress ring in three layers: a ring-colored disc, a progress-colored wedge
 * starting at the top, and a center disc inset by a 5dp border, so only the outer band of the
 * wedge stays visible. The geometry is measured on the first draw that has a width and is then
 * cached. setColors supplies the progress and center colors, which stay 0 until it is called.
 */
package com.ralralia.clean.lite.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.UiHelper;
import com.ralralia.clean.util.DensityUtil;

public class CircleProgress extends View{

    private Paint paint;
    private RectF bounds;
    /**
     * Stays 0 until onDraw first sees a positive width; after that a size change does not update
     * these values.
     */
    private int width, height, radius;

    private int borderWidth;
    private int ringColor;
    private int progressColor;
    private int centerColor;
    /**
     * Percentage; the sweep uses integer math, progress*360/100, so 50 gives 180 degrees and 1
     * gives 3.
     */
    private int progress;

    public CircleProgress(Context context, AttributeSet attr) {
        super(context, attr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        borderWidth = DensityUtil.dpToPx(context, 5);
        ringColor = UiHelper.getColorRes(R.color.circle_ring_color);
    }

    public void setColors(int progressColorId, int centerColorId){
        progressColor = UiHelper.getColorRes(progressColorId);
        centerColor = UiHelper.getColorRes(centerColorId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (width <= 0){
            // The view's own size: a software canvas spans the whole window.
            width = getWidth();
            height = getHeight();

            // Taken from the shorter side so the circle fits: a 200x150 view gives radius 75,
            // drawn in the top-left 150x150 square.
            radius = Math.min(width, height) / 2;
            bounds = new RectF(0, 0, radius * 2, radius * 2);
        }

        paint.setColor(ringColor);
        canvas.drawCircle(radius, radius, radius, paint);

        paint.setColor(progressColor);
        // -90 starts the sweep at 12 o'clock, and useCenter true makes a filled wedge rather than
        // a thin arc.
        canvas.drawArc(bounds, -90, ((progress * 360) / 100), true, paint);

        paint.setColor(centerColor);
        // Drawn last so it covers the inner part of both the ring and the wedge, leaving a band
        // borderWidth wide.
        canvas.drawCircle(radius, radius, radius - borderWidth, paint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * postInvalidate queues the redraw onto the UI thread, whereas setProgress above calls
     * invalidate and so must run on it.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
