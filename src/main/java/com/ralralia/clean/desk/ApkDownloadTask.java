/*
 * Downloads an APK on a background thread and, only when downloadFile returns a path, posts a
 * notification for it. A failed download returns null and posts nothing.
 */
package com.ralralia.clean.desk;

import android.os.AsyncTask;
import android.util.Log;

class ApkDownloadTask extends AsyncTask<Void, Void, String> {
	final UpdateManager manager;

	String url;
	String dirPath;

	public ApkDownloadTask(UpdateManager manager, String url, String dirPath) {
		this.manager = manager;
		this.url = url;
		this.dirPath = dirPath;
	}

	@Override
	protected String doInBackground(Void... params) {
		return UpdateManager.downloadFile(url, dirPath);
	}

	@Override
	protected void onPostExecute(String apkPath) {
		Log.e("demo3","hahaha:"+apkPath);
		if (apkPath != null)
			UpdateManager.showBackstageDownload(manager.context, apkPath);
		super.onPostExecute(apkPath);
	}

}
