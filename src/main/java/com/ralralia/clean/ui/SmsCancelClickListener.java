package com.ralralia.clean.ui;

import android.view.View;

/**
 * Leaves the SMS screen, handing back what was deleted.
 */
class SmsCancelClickListener implements View.OnClickListener {
	final SMSActivity activity;

	SmsCancelClickListener(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.returnResult();
	}
}
