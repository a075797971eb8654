/*
 * Logs animation repeats and ends under the "demo1" tag. The start callback does nothing, and the
 * stored activity is never read here.
 */
package com.ralralia.clean.lite.ui.activity;

import android.util.Log;
import android.view.animation.Animation;

class AnimationLogListener implements Animation.AnimationListener {

	final MainActivity activity;

	AnimationLogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		Log.d("demo1", "ani repeat");
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Log.d("demo1", "ani end");
	}
}
