/*
 * Padlock click handler that keeps the item and holder bound in getChildView and asks the adapter
 * to run that item's toggle commands.
 */
package com.ralralia.clean.lite.ui;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.PackageItem;

class ToggleClickListener implements View.OnClickListener {
    final AppListAdapter2 owner;
    final PackageItem item;
    final ItemViewHolder holder;
    ToggleClickListener(AppListAdapter2 owner, PackageItem item, ItemViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        owner.runToggleCommands(item, holder);
    }
}
