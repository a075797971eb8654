/*
 * Toggles white-list membership for the PackageItem stored in the clicked button's tag, using the
 * activity's whiteListManager. A click on a view whose tag is null does nothing.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.PackageItem;

class AppWhiteRemoveClickListener implements View.OnClickListener{

    final AppWhiteAdapter adapter;

    AppWhiteRemoveClickListener(AppWhiteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PackageItem item = (PackageItem)v.getTag();
        if(item != null){
            this.adapter.activity.whiteListManager.toggleWhite(item);
        }
    }
}
