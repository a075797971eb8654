/*
 * Draws a filled circle in currentColor, centered in the view and as large as the shorter side
 * allows. Each onDraw recomputes the center and diameter from the current size before painting.
 */
package com.ralralia.clean.lite.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralralia.clean.lite.R;

public class CircleView extends View {

    protected Context context;

    /**
     * 圆形原点位置变量
     */
    float centerX;
    float centerY;
    protected int diameter;

    protected Paint paint;

    int currentColor;

    protected int bgColor;
    protected int barColor;

    public CircleView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        Resources res = context.getResources();
        bgColor = res.getColor(R.color.circle_view_bar);
        barColor = res.getColor(R.color.circle_view_bar);
        currentColor = bgColor;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

    }

    /**
     * Draw circle
     *
     * @param canvas the canvas
     */
    private void drawCircle(Canvas canvas) {

        paint.setColor(currentColor);
        canvas.drawCircle(centerX, centerY, diameter / 2, paint);
        // Requesting another draw at the end keeps the view repainting, so a change to
        // currentColor, such as the one CircleButton makes on touch, appears without a separate
        // invalidate call.
        invalidate();
    }

    /**
     * Update center and diameter.
     */
    private void updateCenter() {
        int w = getWidth();
        int h = getHeight();

        // Takes the shorter side, so a 200 by 120 view gets diameter 120 and radius 60. A value
        // from setDiameter lasts only until this runs again.
        diameter = w > h ? h : w;

        // This is integer division, so a width of 101 gives centerX 50.
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateCenter();

        drawCircle(canvas);
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }


    public void setDiameter(int diameter) {
        this.diameter = diameter;
    }

}
