package com.ralralia.clean.ui;

import android.content.Intent;

/**
 * Leaves the splash of the first start for the settings, where language and float toggle are
 * set up.
 */
class WelcomeOpenSetupRunnable implements Runnable {
	final WelcomeActivity activity;

	WelcomeOpenSetupRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, SettingActivity.class));
		activity.finish();
	}
}
