/*
 * Forwards an item chosen in a dialog to the detail activity, which deletes that entry.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.func.dialog.ItemCallback;
import com.ralralia.clean.lite.func.appscan.CleanItem;

class DepthDetailListener implements ItemCallback {

	final DepthDetailActivity activity;

	DepthDetailListener(DepthDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChosen(CleanItem entry) {
		this.activity.deleteEntry(entry);
	}
}
