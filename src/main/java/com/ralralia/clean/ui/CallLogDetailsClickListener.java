package com.ralralia.clean.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The call details buttons: 0 hands the entry back with RESULT_OK under "callLogInfo" to be
 * deleted; 1 closes.
 */
class CallLogDetailsClickListener implements View.OnClickListener {
	final CallLogDetailsActivity activity;
	private final int action;

	CallLogDetailsClickListener(CallLogDetailsActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (action == 0 && activity.callLogInfo != null) {
			Intent result = new Intent();
			result.putExtra("callLogInfo", activity.callLogInfo);
			activity.setResult(Activity.RESULT_OK, result);
		}
		activity.finish();
	}
}
