package com.ralralia.clean.ui;

import android.view.View;

/**
 * Closes the process screen.
 */
class CloseButtonListener implements View.OnClickListener {
	final ProcessActivity activity;

	CloseButtonListener(ProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
