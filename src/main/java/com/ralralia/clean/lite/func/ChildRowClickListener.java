/*
 * Click handler for a whole push child row that asks for confirmation before any change; the
 * toggle itself happens later in ChildRowCallback.onConfirm through syncPushState.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.AppEntry;

class ChildRowClickListener implements View.OnClickListener {
    final PushExpandableAdapter adapter;
    final AppEntry child;
    final ChildViewHolder2 holder;

    ChildRowClickListener(PushExpandableAdapter adapter, AppEntry child, ChildViewHolder2 holder) {
        this.adapter = adapter;
        this.child = child;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The callback receives this listener so it can later reach the adapter, entry and holder
        // captured here.
        adapter.activity.dialogHelper.showConfirmDialog(adapter.activity.context, child, new ChildRowCallback(this));
    }
}
