package com.ralralia.clean.lite.func.adapter;

import android.view.View;

/**
 * A title-row click toggles the bound item through the listener's onItemOpen.
 */
class TitleClickListener implements View.OnClickListener {
    final TrashListAdapter adapter;
    final TrashItem item;

    TitleClickListener(TrashListAdapter trashlistadapter, TrashItem item) {
        this.adapter = trashlistadapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemOpen(item);
    }
}
