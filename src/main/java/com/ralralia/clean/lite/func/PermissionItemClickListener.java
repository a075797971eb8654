/*
 * Opens the details for the package bound to a row, through the PermissionActivity held by the
 * adapter. The item is fixed when getView creates the listener.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.PackageItem;

class PermissionItemClickListener implements View.OnClickListener {
    final PermissionAdapter adapter;
    final PackageItem item;

    PermissionItemClickListener(PermissionAdapter adapter, PackageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openAppDetails(item.getPackageName());
    }
}
