package com.ralralia.clean.ui;

import com.ralralia.clean.mgr.AppManager;

import java.util.ArrayList;

/**
 * Reads the system apps for the system app screen.
 */
class SystemAppHelper {
	final SystemAppActivity activity;

	SystemAppHelper(SystemAppActivity activity) {
		this.activity = activity;
	}

	ArrayList loadSystemApps() {
		if (activity.appManager == null) {
			activity.appManager = new AppManager(activity);
		}
		return activity.appManager.loadApps(true);
	}
}
