package com.ralralia.clean.ui;

import android.app.Activity;
import android.view.View;

import java.io.File;

/**
 * The APK details buttons: 0 deletes the APK file and closes with RESULT_OK; 1 (cancel) and 2
 * (back) close.
 */
class ButtonClickListener implements View.OnClickListener {
	final ApkDetailsActivity activity;
	private final int action;

	ButtonClickListener(ApkDetailsActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (action == 0 && activity.appPath != null) {
			if (new File(activity.appPath).delete()) {
				activity.setResult(Activity.RESULT_OK);
			}
		}
		activity.finish();
	}
}
