/*
 * Forwards a click on a process row's right view to its holder, which opens the process detail
 * dialog.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

/**
 * Handles clicks on the holder's right view.
 */
class ItemRowClickListener implements View.OnClickListener {
    final ProcessListAdapter adapter;
    final ProcessItemHolder holder;

    ItemRowClickListener(ProcessListAdapter adapter, ProcessItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onRowClick();
    }
};
