package com.ralralia.clean.ui;

import android.view.View;

/**
 * A tap on the desk's floating button: a short buzz, then the shake clean.
 */
class FloatListener implements View.OnClickListener {
	final DeskActivity activity;

	FloatListener(DeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.vibrator != null) {
			activity.vibrator.vibrate(100);
		}
		activity.openShake();
	}
}
