/*
 * Round button that paints barColor while a press inside the circle lasts and bgColor otherwise,
 * using the center, diameter and colors kept by CircleView. Touches that start outside the circle
 * are swallowed, and setClick(false) makes the view swallow every event.
 */
package com.ralralia.clean.lite.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralralia.clean.lite.R;

/**
 * 圆形换色按钮
 */
public class CircleButton extends CircleView {

    private boolean touchDisabled = false;


    /**
     * Instantiates a new circle button.
     *
     * @param context the context
     */
    public CircleButton(Context context) {
        super(context);
        initPaint();
    }


    /**
     * Instantiates a new circle button.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    /**
     * 圆形按钮初始化
     *
     * @Name: initPaint
     */
    private void initPaint() {

          // This runs after CircleView's constructor has loaded its own colors, so these button
          // colors replace them.
          Resources res = context.getResources();
        bgColor = res.getColor(R.color.circle_button_bg);
        barColor = res.getColor(R.color.circle_button_bar);
        currentColor = bgColor;
    }


    /**
     * 事件的捕获响应
     *
     * @param event 事件
     * @return the event
     */
    @SuppressLint("ClickableViewAccessibility") @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchDisabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float dx = event.getX() - centerX;
                    float dy = event.getY() - centerY;
                    double dis = Math.pow(dx, 2) + Math.pow(dy, 2);
                    // Squared distances avoid a square root. With diameter 100 the radius is 50,
                    // and a touch at dx 30, dy 40 gives 2500, which is not greater, so it counts
                    // as inside.
                    boolean isInCircle = dis > Math.pow(diameter / 2, 2) ? false : true;
                    if (isInCircle) {
                        currentColor = barColor;
                        break;
                    } else {
                        // Returning true without calling super claims the gesture but skips the
                        // view's own press handling for this down event.
                        return true;
                    }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    currentColor = bgColor;
                    break;
            }
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }


    public void setClick(boolean isClick) {
        touchDisabled = !isClick;
    }

}
