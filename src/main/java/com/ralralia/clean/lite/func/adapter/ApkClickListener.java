package com.ralralia.clean.lite.func.adapter;

import android.view.View;

/**
 * A click on an APK row's line section opens the item through onItemAction.
 */
class ApkClickListener implements View.OnClickListener {
    final TrashListAdapter adapter;
    final TrashItem item;

	ApkClickListener(TrashListAdapter trashlistadapter, TrashItem item) {
        this.adapter = trashlistadapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
		adapter.listener.onItemAction(item);
    }
}
