package com.ralralia.clean.ui;

/**
 * Runs the junk file scan; with clearCache the last results are dropped first.
 */
class CacheScanThread extends Thread {
	final JunkActivity activity;
	private final boolean clearCache;

	CacheScanThread(JunkActivity activity, boolean clearCache) {
		this.activity = activity;
		this.clearCache = clearCache;
	}

	@Override
	public void run() {
		if (clearCache) {
			activity.junkManager = null;
		}
		JunkActivity.callControlJunkScan(activity, true);
	}
}
