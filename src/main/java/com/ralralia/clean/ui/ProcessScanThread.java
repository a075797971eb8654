package com.ralralia.clean.ui;

/**
 * Loads the cache page: the apps, their cache sizes and the rule folders.
 */
class ProcessScanThread extends Thread {
	final JunkActivity activity;

	ProcessScanThread(JunkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startCacheLoader();
		activity.scanHandler.sendEmptyMessage(CacheHandler.MSG_CACHE_LOADED);
	}
}
