package com.ralralia.clean.ui;

import android.view.View;

/**
 * Scans the page on show: page 0 the caches, page 1 the junk files.
 */
class ScanButtonListener implements View.OnClickListener {
	final JunkActivity activity;

	ScanButtonListener(JunkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.viewPager.getCurrentItem() == 0) {
			activity.startCacheScan();
		} else {
			activity.startJunkScan(false);
		}
	}
}
