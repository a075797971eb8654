package com.ralralia.clean.ui;

import android.view.View;

/**
 * Deletes the calls of the selected numbers.
 */
class CallLogDeleteListener implements View.OnClickListener {
	final CallLogActivity activity;

	CallLogDeleteListener(CallLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.callLogManager != null) {
			activity.confirmSelection();
		}
	}
}
