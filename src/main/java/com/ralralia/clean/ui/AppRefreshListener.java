package com.ralralia.clean.ui;

import android.view.View;

/**
 * Loads the page on show again: the app list, or the cache and residual scan.
 */
class AppRefreshListener implements View.OnClickListener {
	final ApkActivity activity;

	AppRefreshListener(ApkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.pager.getCurrentItem() == 0) {
			if (activity.loadThread == null || !activity.loadThread.isAlive()) {
				activity.loadingBar.setVisibility(View.VISIBLE);
				activity.loadThread = new LoadThread(activity);
				activity.loadThread.start();
			}
		} else if (activity.scanThread == null || !activity.scanThread.isAlive()) {
			activity.scanThread = null;
			activity.startScan(false);
		}
	}
}
