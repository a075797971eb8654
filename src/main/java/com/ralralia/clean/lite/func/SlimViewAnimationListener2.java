/*
 * Tracks the bottom-bar animation on the activity. On start it sets showingBar and makes the bar
 * visible, and on end it clears showingBar.
 */
package com.ralralia.clean.lite.func;

import android.view.View;
import android.view.animation.Animation;

class SlimViewAnimationListener2 implements Animation.AnimationListener {

	final SlimViewActivity activity;
	
	SlimViewAnimationListener2(SlimViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.showingBar = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.showingBar = true;
		activity.bottomBar.setVisibility(View.VISIBLE);
	}

}
