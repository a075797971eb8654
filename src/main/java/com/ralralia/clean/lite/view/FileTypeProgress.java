/*
 * Draws a circular progress badge: a background disc, a pie wedge whose sweep is progress over
 * total, an inner disc that hides the middle of the wedge so only a ring shows, and an icon in the
 * center. setStyle fixes colors, icon and geometry, and setProgress stores the values; both
 * invalidate.
 */
package com.ralralia.clean.lite.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.util.DensityUtil;

public class FileTypeProgress extends View {

    private long progress;
    private long total;

    private int progressColor;
    private int innerColor;
    private int backgroundColor = getResources().getColor(R.color.file_type_progress_bg);
    /**
     * Canvas angles run clockwise from three o'clock, so 270 starts the wedge at twelve o'clock.
     */
    private int startAngle = 270;
    private int iconRes = R.drawable.images;

    private float centerX;
    private float centerY;
    private float radius;
    private float innerRadius;

    public FileTypeProgress(Context context) {
        super(context);
    }

    public FileTypeProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileTypeProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStyle(int progressColor, int innerColor, int iconRes, int startAngle) {
        this.progressColor = getResources().getColor(progressColor);
        this.innerColor = getResources().getColor(innerColor);
        this.iconRes = iconRes;
        // Center and outer radius share one value, so the badge touches the view's top-left corner
        // and is 60dp across. Until setStyle runs, all three are zero and nothing visible is
        // drawn.
        centerX = centerY = radius = DensityUtil.dpToPx(getContext(), 30.0F);
        // The inner disc is 3dp smaller, which leaves a ring 3dp wide.
        innerRadius = radius - DensityUtil.dpToPx(getContext(), 3.0F);
        invalidate();
    }

    public void setProgress(long progress, long total) {
        this.progress = progress;
        this.total = total;
        invalidate();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        p.setAntiAlias(true);

        // Draw background.
        p.setColor(backgroundColor);
        p.setStyle(Paint.Style.FILL);

        canvas.drawCircle(centerX, centerY, radius, p);

        // Draw progress.
        if (total != 0 && progress != 0) {
            p.setColor(progressColor);
            RectF rect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // The sweep uses integer math: progress 1 of total 4 gives 90 degrees, 1 of 3 gives
            // 120, and 1 of 1000 gives 0.
            canvas.drawArc(rect, startAngle, 360L * progress / total, true, p);
        }

        // Draw inner background.
        p.setColor(innerColor);
        canvas.drawCircle(centerX, centerY, innerRadius, p);

        // Draw icon.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), iconRes);
        // A square with sides of length innerRadius, centered on the badge; with radius 60 and
        // innerRadius 54 it spans 33 to 87 on both axes.
        Rect left = new Rect((int) (centerX - innerRadius / 2), (int) (centerY - innerRadius / 2), (int) (centerX + innerRadius / 2),
                (int) (centerY + innerRadius / 2));
        canvas.drawBitmap(icon, null, left, p);
    }
}
