package com.ralralia.clean.ui;

import com.ralralia.clean.mgr.AppSizeManager;

/**
 * Scans the app folders for cache and residual files; with clearCache the last results are
 * dropped first.
 */
class ScanThread extends Thread {
	final ApkActivity activity;
	private final boolean clearCache;

	ScanThread(ApkActivity activity, boolean clearCache) {
		this.activity = activity;
		this.clearCache = clearCache;
	}

	@Override
	public void run() {
		if (clearCache || activity.appSizeManager == null) {
			activity.appSizeManager = new AppSizeManager(activity);
		}
		activity.appSizeManager.scan();
		activity.uiHandler.sendEmptyMessage(UiMessageHandler.MSG_SCAN_DONE);
	}
}
