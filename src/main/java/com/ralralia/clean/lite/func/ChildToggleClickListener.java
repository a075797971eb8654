/*
 * Click handler for the toggle icon of a push child row; unlike the row click, it calls
 * syncPushState at once, with no confirm dialog.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.AppEntry;

class ChildToggleClickListener implements View.OnClickListener {
    final PushExpandableAdapter adapter;
    final AppEntry child;
    final ChildViewHolder2 holder;

    ChildToggleClickListener(PushExpandableAdapter adapter, AppEntry child, ChildViewHolder2 holder) {
        this.adapter = adapter;
        this.child = child;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.syncPushState(child, holder);
    }
};
