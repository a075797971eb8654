/*
 * On each update callback, slides the speed activity's message box 2 dp further left by shrinking
 * its left margin and relaying it out in the root layout.
 */
package com.ralralia.clean.lite.func;

import android.widget.RelativeLayout;

import com.ralralia.clean.lite.util.UiHelper;

public class FloatBarMover implements UpdateBoxListener {
	final SpeedActivity activity;

	public FloatBarMover(SpeedActivity activity) {
		this.activity = activity;
	}

	public void shiftLayoutLeft() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.msgBox.getLayoutParams();
		params.leftMargin = params.leftMargin - UiHelper.dpToPx(activity, 2.0f);
		// Exceptions from the relayout are dropped, but the params object was already changed
		// before the call.
		try {
			activity.rootLayout.updateViewLayout(activity.msgBox, params);
		} catch (Exception e) {
		}
	}

	@Override
	public void onUpdate() {
		shiftLayoutLeft();
	}

}
