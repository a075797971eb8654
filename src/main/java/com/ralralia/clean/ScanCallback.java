package com.ralralia.clean;

import com.ralralia.clean.mgr.JunkCleaner;

/**
 * Shows in the status line each junk folder the clean measures.
 */
class ScanCallback implements JunkCleaner.ScanCallback {
	final MainActivity activity;

	ScanCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFound(String path, long size) {
		activity.statusText.setText(path);
	}
}
