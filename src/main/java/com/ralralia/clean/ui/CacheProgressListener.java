package com.ralralia.clean.ui;

import com.ralralia.clean.listener.ProgressListener;

/**
 * Passes the cache loader's progress to the page.
 */
class CacheProgressListener implements ProgressListener {
	final JunkActivity activity;

	CacheProgressListener(JunkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(String label, int total, int done) {
		activity.scanHandler.obtainMessage(CacheHandler.MSG_CACHE_PROGRESS, done, total, label).sendToTarget();
	}
}
