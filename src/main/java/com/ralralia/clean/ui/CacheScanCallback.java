package com.ralralia.clean.ui;

import com.ralralia.clean.mgr.JunkManager;

/**
 * Passes the junk scan's progress and end to the page.
 */
class CacheScanCallback implements JunkManager.ScanCallback {
	final JunkActivity activity;

	CacheScanCallback(JunkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(String path, int done) {
		activity.scanHandler.obtainMessage(CacheHandler.MSG_JUNK_PROGRESS, done, 0, path).sendToTarget();
	}

	@Override
	public void onFinished(JunkManager manager) {
		activity.scanHandler.sendEmptyMessage(CacheHandler.MSG_JUNK_DONE);
	}
}
