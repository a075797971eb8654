package com.ralralia.clean.ui;

import android.view.View;

/**
 * Shows the cache page's progress bar when a rescan takes a moment.
 */
class DelayedScanTask implements Runnable {
	final ApkActivity activity;

	DelayedScanTask(ApkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.delayedTask = null;
		if (activity.scanThread != null && activity.scanThread.isAlive()) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
