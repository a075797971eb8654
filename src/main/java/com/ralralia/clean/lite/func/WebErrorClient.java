/*
 * Shows the reload layout with a network-failure text when the web view reports a load error. Link
 * navigation is kept inside the same web view.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.R;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebErrorClient extends WebViewClient {
	
	final WebViewActivity activity;
	
	WebErrorClient(WebViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Only a code of exactly 200 takes the hide branch; any other code shows the failure text
		// and layout.
		if (errorCode != 200) {
			activity.statusText.setText(activity.loadString(R.string.webview_network_fail));
			if (activity.reloadLayout.getVisibility() == View.GONE) {
				activity.reloadLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (activity.reloadLayout.getVisibility() == View.VISIBLE) {
				activity.reloadLayout.setVisibility(View.GONE);
			}
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true stops taps from opening an outside browser.
		view.loadUrl(url);
		return true;
	}
}
