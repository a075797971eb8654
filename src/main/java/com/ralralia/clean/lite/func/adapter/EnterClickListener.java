package com.ralralia.clean.lite.func.adapter;

import android.view.View;

/**
 * Forwards an entry-row click to the listener's openCategory with the bound item.
 */
class EnterClickListener implements View.OnClickListener {
	final TrashListAdapter adapter;
	final TrashItem item;

	EnterClickListener(TrashListAdapter trashlistadapter, TrashItem item) {
		adapter = trashlistadapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.openCategory(item);
	}
}
