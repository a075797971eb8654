package com.ralralia.clean.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The message details buttons: 0 hands the message back with RESULT_OK under "smsInfo" to be
 * deleted; 1 ignores it.
 */
class DetailsButtonListener implements View.OnClickListener {
	final SMSDetailsActivity activity;
	private final int action;

	DetailsButtonListener(SMSDetailsActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (action == 0) {
			Intent result = new Intent();
			result.putExtra("smsInfo", activity.info);
			activity.setResult(Activity.RESULT_OK, result);
		}
		activity.finish();
	}
}
