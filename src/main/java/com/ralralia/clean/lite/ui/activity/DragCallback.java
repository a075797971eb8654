/*
 * Drives the shrink animation from the activity: the halfway point redraws the view for the
 * current state, and both pivots sit at the centre of slideView.
 */
package com.ralralia.clean.lite.ui.activity;

import android.util.Log;

import com.torrorex.dragexlist.animation.ShrinkCallback;

class DragCallback implements ShrinkCallback{

	final MainActivity activity;
	
	DragCallback ( MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onHalfway() {
		activity.updateViewForState(activity.state);
	}

	@Override
	public float getPivotX() {
		Log.d("demo1", "w:" + activity.slideView.getWidth());
		return activity.slideView.getWidth() / 2.0F;
	}

	@Override
	public float getPivotY() {
		Log.d("demo1", "h:" + activity.slideView.getHeight());
		return activity.slideView.getHeight() / 2.0F;
	}
    
}
