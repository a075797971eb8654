/*
 * Loads the URL from the intent in a WebView with JavaScript on, and finishes at once when no URL
 * is given. Page errors, progress and downloads go to WebErrorClient, WebProgressClient and
 * WebDownloadListener, each given this activity. Without a network a notice is shown instead, and
 * tapping the reload area tries again. downloadReceiver is a DownloadCompleteReceiver built with
 * this activity. handleDownloadComplete looks up a download by id and installs its file if it
 * succeeded, or removes it if it failed.
 */
package com.ralralia.clean.lite.func;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.util.AppPackageUtils;
import com.ralralia.clean.lite.util.NetworkUtils;
import com.ralralia.clean.lite.util.UiHelper;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	String url;
	WebView webView;
	RelativeLayout reloadLayout;
	DownloadManager downloadManager;
	TextView statusText;

	BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);

	@Override
	protected void onCreate(final Bundle state) {
		super.onCreate(state);
		url = getIntent().getStringExtra("url");
		// Returning right after finish keeps the rest of onCreate from running, so no views or
		// download manager are set up.
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_webview);
		// handleDownloadComplete queries this manager, so it relies on onCreate having passed the
		// URL check.
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		reloadLayout = (RelativeLayout) findViewById(R.id.reload_layout);
		reloadLayout.setOnClickListener(this);
		statusText = (TextView) findViewById(R.id.tip_textview);
		findViewById(R.id.web_back).setOnClickListener(this);
		findViewById(R.id.top_layout).setBackgroundColor(UiHelper.getCurrentThemeColor());
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);// js支持

		webView.setWebViewClient(new WebErrorClient(this));
		webView.setWebChromeClient(new WebProgressClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		// Without a network only the tip text changes and nothing is loaded.
		if (!NetworkUtils.isNetworkAvailable(true)) {
			statusText.setText(loadString(R.string.network_no_valiable));
		} else {
			webView.loadUrl(url);
		}
		setTopBarId(R.id.web_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_back:
			finish();
			break;
		case R.id.reload_layout:
			if (!NetworkUtils.isNetworkAvailable(true)) {
				statusText.setText(loadString(R.string.network_no_valiable));
			} else {
				webView.loadUrl(url);
			}
			break;
		}
	}

	void handleDownloadComplete(long downloadId) {
		DownloadManager.Query query = new DownloadManager.Query();
		int state;
		query.setFilterById(downloadId);
		Cursor cur = downloadManager.query(query);
		// A null cursor or an empty result does nothing; states other than success and failure,
		// such as pending or running, are ignored too.
		if (cur != null && cur.moveToFirst()) {
			state = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
			String localFilename = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
			switch (state) {
			case DownloadManager.STATUS_SUCCESSFUL:
				// The local filename column is passed as the path of the APK to install.
				AppPackageUtils.installApkFromPath(this, localFilename);
				break;
			case DownloadManager.STATUS_FAILED:
				downloadManager.remove(downloadId);
				break;
			}
		}
	}
}
