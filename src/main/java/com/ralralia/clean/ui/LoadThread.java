package com.ralralia.clean.ui;

import com.ralralia.clean.mgr.AppCacheManager;

/**
 * Loads the app manager's app list.
 */
class LoadThread extends Thread {
	final ApkActivity activity;

	LoadThread(ApkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppCacheManager manager = new AppCacheManager(activity);
		manager.load();
		activity.appCacheManager = manager;
		activity.uiHandler.sendEmptyMessage(UiMessageHandler.MSG_APPS_LOADED);
	}
}
