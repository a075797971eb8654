package com.ralralia.clean.lite.ui;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.PackageItem;

/**
 * Bound to the whole row, so the list's own item click does not fire; it opens the action dialog
 * for the item on the row's checkbox tag, as SystemAppFragment.onItemClick does.
 */
class SystemItemClickListener implements View.OnClickListener {
    final SystemAppAdapter adapter;

    SystemItemClickListener(SystemAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SystemAppViewHolder vh = (SystemAppViewHolder) v.getTag();
        PackageItem item = (PackageItem) vh.checkBox.getTag();
        adapter.fragment.dialogHelper.showActionDialog(adapter.fragment.dataManager, item);
    }
}
