package com.ralralia.clean.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the old feedback page.
 */
class FeedbackWebViewClient extends WebViewClient {
	final FeedbackActivity activity;

	FeedbackWebViewClient(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
