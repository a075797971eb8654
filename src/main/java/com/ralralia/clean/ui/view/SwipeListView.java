package com.ralralia.clean.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

public class SwipeListView extends ListView {
    private int downY;
    private int downX;
    private boolean swiping = false;
    private int firstVisiblePosition = 0;

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeListView(Context context) {
        super(context);
    }

    // SwipeListView override a onInterceptTouchEvent event;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret;
        // Raw screen coordinates; only the differences from the down point are used.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("Christmas", "SwipeDrag");
                // Here Action_down we should save the position of ACTION_DOWN
                downX = x;
                downY = y;
                firstVisiblePosition = getFirstVisiblePosition();
                // save the firstVisibleItem position
                setTag(firstVisiblePosition);
                ret = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // here we should caculate the swip x-distance and y-distance
                if (swiping || Math.abs(x - downX) - Math.abs(y - downY) > 0) {
                    // when we caculate the moving x is bigger than moving y , we start Swipebengin
                    swiping = true;
                    // Once horizontal travel beats vertical travel (dx 30, dy 10 gives 20 > 0),
                    // the gesture stays a swipe until ACTION_UP. Returning false keeps events with
                    // the child instead of letting the list take them.
                    ret = false;
                } else {
                    ret = super.onInterceptTouchEvent(ev);
                }

                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    swiping = false;
                }
                ret = super.onInterceptTouchEvent(ev);
                break;
            default:
                // Other actions are never intercepted and never reach the superclass here.
                ret = false;

        }
        return ret;
    }

    // handle onTouch event;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

}
