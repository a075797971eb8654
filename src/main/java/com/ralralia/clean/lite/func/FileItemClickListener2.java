/*
 * Handles a tap on a file row: it reads the row's FileItem through the holder and checkbox tags,
 * and starts installing it when it is an APK file.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.util.AppPackageUtils;

class FileItemClickListener2 implements View.OnClickListener {

	final FileBrowseAdapter adapter;

	FileItemClickListener2(FileBrowseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		FileViewHolder2 vh = (FileViewHolder2) v.getTag();
		FileItem info = (FileItem) vh.checkBox.getTag();

		// Directories whose names end in .apk are skipped.
		if (!info.isDirectory && info.path.endsWith(".apk")) {
			AppPackageUtils.installApkFromPath(this.adapter.activity.activityContext, info.path);
		}
	}
}
