package com.ralralia.clean.ui;

import android.net.Uri;
import android.view.View;

/**
 * The history buttons: 0 deletes the browser history (bookmarks stay) and closes; 1 closes.
 */
class HistoryClickListener implements View.OnClickListener {
	final HistoryLogDetailsActivity activity;
	private final int action;

	HistoryClickListener(HistoryLogDetailsActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (action == 0) {
			try {
				activity.getContentResolver().delete(Uri.parse("content://browser/bookmarks"), "bookmark != 1", null);
			} catch (Exception e) {
				// the browser provider is gone on newer systems
				e.printStackTrace();
			}
		}
		activity.finish();
	}
}
