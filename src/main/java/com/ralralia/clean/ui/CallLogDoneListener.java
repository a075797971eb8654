package com.ralralia.clean.ui;

import android.view.View;

/**
 * Leaves the call-log screen, handing back what was deleted.
 */
class CallLogDoneListener implements View.OnClickListener {
	final CallLogActivity activity;

	CallLogDoneListener(CallLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.returnDeletedResult();
	}
}
