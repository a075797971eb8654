/*
 * Row click handler for the file list: reads the ApkItem tagged on the row's item_select checkbox
 * and passes it with the host's fileList to showItemActionDialog.
 */
package com.ralralia.clean.lite.ui;

import android.view.View;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ApkItem;

class CheckClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    CheckClickListener(FileListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        View checkBox = v.findViewById(R.id.item_select);
        ApkItem apk = (ApkItem) checkBox.getTag();
        adapter.fragment.actionHandler.showItemActionDialog(adapter.fragment.fileList, apk);
    }
}
