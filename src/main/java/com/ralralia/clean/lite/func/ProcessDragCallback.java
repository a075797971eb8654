/*
 * Shrink-animation callback that pivots on the centre of the activity's icon view and does nothing
 * at the halfway point.
 */
package com.ralralia.clean.lite.func;

import com.torrorex.dragexlist.animation.ShrinkCallback;

class ProcessDragCallback implements ShrinkCallback {

	final ProcessActivity activity;

	ProcessDragCallback(ProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHalfway() {
	}

	@Override
	public float getPivotX() {
		return activity.iconView.getWidth() / 2f;
	}

	@Override
	public float getPivotY() {
		return activity.iconView.getHeight() / 2f;
	}
}
