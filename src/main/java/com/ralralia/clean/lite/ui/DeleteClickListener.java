/*
 * Checkbox click handler for the file list: toggles selection of the ApkItem tagged on the clicked
 * view in the host's fileList.
 */
package com.ralralia.clean.lite.ui;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.ApkItem;

class DeleteClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    DeleteClickListener(FileListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        ApkItem apk = (ApkItem) v.getTag();
        adapter.fragment.fileList.toggleSelect(apk);
    }
}
