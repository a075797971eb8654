package com.ralralia.clean.ui;

import android.view.View;

/**
 * Turns the junk screen's pager to a page.
 */
class PageButtonListener implements View.OnClickListener {
	final JunkActivity activity;
	private final int page;

	PageButtonListener(JunkActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(page);
	}
}
