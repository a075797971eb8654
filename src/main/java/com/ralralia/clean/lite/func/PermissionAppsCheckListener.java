/*
 * Reads the PackageItem that PermissionAppsAdapter tags onto each checkbox while binding and
 * passes it to the activity's package list. The tag must hold that item for the cast to work.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.PackageItem;

class PermissionAppsCheckListener implements View.OnClickListener {
    final PermissionAppsAdapter adapter;

    PermissionAppsCheckListener(PermissionAppsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PackageItem item = (PackageItem) v.getTag();
        adapter.activity.packageList.togglePackage(item);
    }
}
