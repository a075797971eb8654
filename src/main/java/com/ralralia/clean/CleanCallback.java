package com.ralralia.clean;

import android.text.format.Formatter;

import com.ralralia.clean.mgr.JunkCleaner;

/**
 * Shows in the status line what the junk clean removed.
 */
class CleanCallback implements JunkCleaner.CleanCallback {
	final MainActivity activity;

	CleanCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCleaned(int count, long size) {
		activity.statusText.setText(count + " / " + Formatter.formatFileSize(activity, size));
	}
}
