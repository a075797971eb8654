/*
 * Starts a ToggleComponentTask when a row is clicked, passing the captured item and holder as its
 * execute parameters, item first.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.PackageItem;

class AutoPkgClickListener implements View.OnClickListener {
    final AutoPkgAdapter adapter;
    final PackageItem item;
    final PermissionAppsViewHolder holder;

    AutoPkgClickListener(AutoPkgAdapter adapter, PackageItem item, PermissionAppsViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A fresh task per click, because an AsyncTask instance can execute only once.
        new ToggleComponentTask(adapter.activity).execute(this.item, this.holder);
    }
}
