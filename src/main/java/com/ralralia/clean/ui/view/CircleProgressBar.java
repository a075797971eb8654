package com.ralralia.clean.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralralia.clean.R;

/**
 * The Class CircleProgressBar.
 */
public class CircleProgressBar extends View {
    /** The max progress. */
    private int maxProgress = 100;

    /** The progress. */
    private int progress = 30;

    /** The ring inset. */
    private int ringInset = 0;

    /** The arc bounds. */
    private RectF arcBounds = new RectF();

    /** The paint. */
    protected Paint paint = new Paint();

    /** The colors. */
    private ProgressColors colors;

    /** The filled. */
    protected boolean filled;

    /**
     * Instantiates a new circle progress bar.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        Resources resources = getResources();
        colors = new ProgressColors(resources);
        filled = true;
    }

    /**
     * Switch to stroke.
     */
    public void switchToStroke() {
        paint.setStyle(Paint.Style.STROKE);
        filled = false;
    }

    /**
     * Gets the max progress.
     * 
     * @return the max progress
     */
    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Gets the progress.
     * 
     * @return the progress
     */
    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int smallDiameter = Math.min(width, height);
        // Inset is half of the scaled smallest side, truncated twice; e.g. a 300px side gives
        // (int)40.0 / 2 = 20.
        ringInset = (int) (smallDiameter * 0.13333334F) / 2;
        // The circle fills the smallest side minus the inset; 300 / 2 - 20 = 130.
        int radius = smallDiameter / 2 - ringInset;
        // Read progress once so the circle color and the arc use the same value even if another
        // thread changes it.
        int currentProgress = progress;
        canvas.drawColor(Color.TRANSPARENT);
        paint.setAntiAlias(true);
        paint.setColor(colors.getColor(currentProgress));
        canvas.drawCircle(width / 2, height / 2, radius, paint);
        paint.setColor(getResources().getColor(R.color.gray90));
        if (!filled) {
            // Stroke width is set only in stroke mode and is a tenth of the smallest side,
            // integer-divided.
            paint.setStrokeWidth(smallDiameter / 10);
        }
        arcBounds.left = ringInset;
        arcBounds.top = ringInset;
        arcBounds.right = width - ringInset;
        arcBounds.bottom = height - ringInset;
        // The sweep is negative, so the arc runs counterclockwise from 12 o'clock over the part
        // not yet done; 30 of 100 gives a sweep of -252. maxProgress must not be zero.
        canvas.drawArc(arcBounds, -90, 0 - (360 - ((float) currentProgress / maxProgress) * 360.0f), filled, paint);
    }

    /**
     * Sets the max progress.
     * 
     * @param maxProgress
     *            the new max progress
     */
    public void setMaxProgress(int maxProgress) {
        // This does not redraw; the new maximum shows on the next draw.
        this.maxProgress = maxProgress;
    }

    /**
     * Sets the progress.
     * 
     * @param progress
     *            the new progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Sets the progress not in ui thread.
     * 
     * @param progress
     *            the new progress not in ui thread
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        // postInvalidate may be called from any thread, unlike invalidate in setProgress.
        this.postInvalidate();
    }
}
