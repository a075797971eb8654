package com.ralralia.clean.lite.ui;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.PackageItem;

/**
 * Bound to the row's checkbox, whose tag holds the PackageItem; a click flips its selection.
 */
class SystemCheckListener implements View.OnClickListener {
    final SystemAppAdapter adapter;

    SystemCheckListener(SystemAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PackageItem item = (PackageItem) v.getTag();
        adapter.fragment.dataManager.togglePackage(item);
    }
}
