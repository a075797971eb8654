package com.ralralia.clean.lite.func.adapter;

import android.view.View;

/**
 * End-row arrow clicks go to onItemOpen, the same as title rows.
 */
class EndClickListener implements View.OnClickListener {
	final TrashListAdapter adapter;
	final TrashItem item;

	EndClickListener(TrashListAdapter trashlistadapter, TrashItem item) {
		adapter = trashlistadapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onItemOpen(item);
	}
}
