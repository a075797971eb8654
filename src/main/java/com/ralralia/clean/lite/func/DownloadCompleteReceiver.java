/*
 * Passes the download id of each download-complete broadcast to the web view activity.
 */
package com.ralralia.clean.lite.func;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver {

	final WebViewActivity activity;

	DownloadCompleteReceiver(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without the id extra yields 0, and that value is still passed to the
		// activity.
		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		activity.handleDownloadComplete(downloadId);
	}
}
