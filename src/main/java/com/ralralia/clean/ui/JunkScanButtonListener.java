package com.ralralia.clean.ui;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * Cleans the junk page: deletes the selected junk files found by the scan.
 */
class JunkScanButtonListener implements View.OnClickListener {
	final JunkActivity activity;

	JunkScanButtonListener(JunkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.junkManager == null) {
			return;
		}
		activity.junkManager.cleanSelected();
		if (activity.junkList.getAdapter() != null) {
			((BaseAdapter) activity.junkList.getAdapter()).notifyDataSetChanged();
		}
		activity.updateJunkSummary();
	}
}
