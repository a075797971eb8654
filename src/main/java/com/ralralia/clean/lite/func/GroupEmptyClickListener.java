package com.ralralia.clean.lite.func;

import android.view.View;

/**
 * Attached to the pinned header in configureHeader.
 */
class GroupEmptyClickListener implements View.OnClickListener {

	GroupEmptyClickListener(ResGroupAdapter adapter) {
		this.adapter = adapter;
	}

	final ResGroupAdapter adapter;

	// Consumes clicks on the pinned header so they do not reach the list.
	@Override
	public void onClick(View v) {
	}
}
