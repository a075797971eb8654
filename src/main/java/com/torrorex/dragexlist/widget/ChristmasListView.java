/*
 * ListView that declines to intercept mostly horizontal drags, so child rows can handle them. The
 * down position is recorded in raw screen coordinates, and each later move is compared against it.
 * Once a drag has been handed off, the moving flag stays set until ACTION_UP.
 */
package com.torrorex.dragexlist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

public class ChristmasListView extends ListView {
	private boolean moving = false;
	private int touchDownX, touchDownY;

	public ChristmasListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChristmasListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChristmasListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int rawX = (int) ev.getRawX();
		int rawY = (int) ev.getRawY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// a mostly horizontal drag of more than 50px is left to the children
				if (moving
						|| (Math.abs(rawX - touchDownX)
						- Math.abs(rawY - touchDownY) > 0 && Math
						.abs(rawX - touchDownX) > 50)) {
					// Example: a down at (100, 200) and a move to (160, 210) give dx 60 and dy 10.
					// Since 60 - 10 > 0 and 60 > 50, the list does not intercept. Later moves
					// return false at once through the moving flag.
					moving = true;
					return false;
				}
				moving = false;
				break;
			case MotionEvent.ACTION_UP:
				moving = false;
				break;
			case MotionEvent.ACTION_DOWN:
				Log.d("Christmas", "ChristmasDrag");
				touchDownX = rawX;
				touchDownY = rawY;
				break;
			// Any other action, such as cancel or a pointer event, is neither intercepted nor
			// passed to the superclass.
			default:
				return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
}
