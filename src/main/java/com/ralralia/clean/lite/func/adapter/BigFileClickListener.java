package com.ralralia.clean.lite.func.adapter;

import android.view.View;

/**
 * A click on a big-file row's line section opens it through onItemAction.
 */
class BigFileClickListener implements View.OnClickListener {
	final TrashListAdapter adapter;
	final TrashItem item;

	BigFileClickListener(TrashListAdapter trashlistadapter,
			TrashItem item) {
		adapter = trashlistadapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onItemAction(item);
	}
}
