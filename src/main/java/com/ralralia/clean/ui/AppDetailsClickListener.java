package com.ralralia.clean.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The app details buttons: 0 asks the system to uninstall the app and hands it back to the app
 * list with RESULT_OK under "appInfo"; 1 closes.
 */
class AppDetailsClickListener implements View.OnClickListener {
	final AppDetailsActivity activity;
	private final int action;

	AppDetailsClickListener(AppDetailsActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (action == 0) {
			activity.startActivity(new Intent(Intent.ACTION_DELETE,
					Uri.parse("package:" + activity.appInfo.getPackageName())));
			Intent result = new Intent();
			result.putExtra("appInfo", activity.appInfo);
			activity.setResult(Activity.RESULT_OK, result);
		}
		activity.finish();
	}
}
