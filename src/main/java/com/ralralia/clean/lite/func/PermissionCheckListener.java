/*
 * Flips the selected flag of the PackageItem tagged on the clicked checkbox, then refreshes
 * PermissionAdapter so that every row rebinds with the new state.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.PackageItem;

class PermissionCheckListener implements View.OnClickListener {
    final PermissionAdapter adapter;

    PermissionCheckListener(PermissionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PackageItem item = (PackageItem) v.getTag();
        item.setSelected(!item.isSelected());
        adapter.notifyDataSetChanged();
    }
}
