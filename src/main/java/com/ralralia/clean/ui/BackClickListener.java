package com.ralralia.clean.ui;

import android.view.View;

/**
 * Closes the privacy screen.
 */
class BackClickListener implements View.OnClickListener {
	final PrivateActivity activity;

	BackClickListener(PrivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
