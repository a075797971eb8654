package com.ralralia.clean.ui;

import android.support.v4.view.ViewPager;

/**
 * Tells the app manager or the junk screen which page is showing.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final ApkActivity apkActivity;
	final JunkActivity junkActivity;

	PageChangeListener(ApkActivity activity) {
		this.apkActivity = activity;
		this.junkActivity = null;
	}

	PageChangeListener(JunkActivity activity) {
		this.apkActivity = null;
		this.junkActivity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (apkActivity != null) {
			apkActivity.applyScaleType(position);
		} else {
			JunkActivity.callUpdatePageScale(junkActivity, position);
		}
	}
}
