/*
 * Starts a system download for a file the web view offers. It names the file after the last URL
 * path segment and queues it into the public Downloads folder with a completion notification. It
 * then reloads the activity's page and registers the completion receiver.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.R;
import android.app.DownloadManager;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.widget.Toast;

class WebDownloadListener implements DownloadListener {

	final WebViewActivity activity;

	WebDownloadListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Toast.makeText(activity, R.string.download_start, Toast.LENGTH_SHORT).show();
		try {
			int start = url.lastIndexOf("/");
			String name = url.substring(start + 1);

			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);

			activity.downloadManager.enqueue(request);

			activity.webView.loadUrl(activity.url);
			activity.registerReceiver(activity.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		} catch (Exception e) {
			// Any failure is printed and ignored, after the start toast has already been shown.
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
}
