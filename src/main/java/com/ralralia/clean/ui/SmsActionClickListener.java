package com.ralralia.clean.ui;

import android.view.View;

/**
 * Deletes the selected conversations; with none left the button goes back.
 */
class SmsActionClickListener implements View.OnClickListener {
	final SMSActivity activity;

	SmsActionClickListener(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.categoryList == null || activity.categoryList.isEmpty()) {
			activity.returnResult();
		} else {
			activity.startProcess();
		}
	}
}
