package com.ralralia.clean.ui;

import android.view.View;

/**
 * Deletes the selected cache and residual folders and shows the lists again.
 */
class ApkItemClickListener implements View.OnClickListener {
	final ApkActivity activity;

	ApkItemClickListener(ApkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.appSizeManager == null) {
			return;
		}
		activity.appSizeManager.deleteSelected();
		activity.refreshLists();
	}
}
