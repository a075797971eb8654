package com.ralralia.clean.ui;

import android.view.View;

/**
 * The app manager's tab buttons: turn the pager to their page.
 */
class ApkActionListener implements View.OnClickListener {
	final ApkActivity activity;
	private final int page;

	ApkActionListener(ApkActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(page);
	}
}
