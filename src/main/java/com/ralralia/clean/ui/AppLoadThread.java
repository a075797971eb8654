package com.ralralia.clean.ui;

import java.util.ArrayList;

/**
 * Reads the system apps off the screen's thread and shows them.
 */
class AppLoadThread extends Thread {
	final SystemAppActivity activity;

	AppLoadThread(SystemAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList list = activity.helper.loadSystemApps();
		activity.runOnUiThread(new AppsLoadedRunnable(activity, list));
	}
}
