/*
 * Handles clicks on whole rows of the permission apps list by toggling, in the activity's package
 * list, the package found at the clicked position in the activity's adapter.
 */
package com.ralralia.clean.lite.func;

import android.view.View;
import android.widget.AdapterView;

import com.ralralia.clean.lite.func.appscan.PackageItem;

/** 列表行点击事件 */
class PermissionAppsItemClickListener implements AdapterView.OnItemClickListener {
    final PermissionAppsActivity activity;

    PermissionAppsItemClickListener(PermissionAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PackageItem packageItem = (PackageItem)activity.adapter.getItem(position);
        activity.packageList.togglePackage(packageItem);
    }
}
