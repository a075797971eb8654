/*
 * When a page reaches 100 percent progress, shows the web view and hides the reload layout; lower
 * progress values change nothing.
 */
package com.ralralia.clean.lite.func;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {

	final WebViewActivity activity;

	WebProgressClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.webView.setVisibility(View.VISIBLE);
			activity.reloadLayout.setVisibility(View.GONE);
		}
	}
}
