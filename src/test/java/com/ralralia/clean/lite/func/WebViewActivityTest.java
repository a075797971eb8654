package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	private static final String URL = "http://127.0.0.1:9/page.html";

	private Application app;

	@Before
	public void onWifi() {
		app = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	private static ActivityController<WebViewActivity> open() {
		return Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", URL)).setup();
	}

	@Test
	public void loadsTheUrlAndShowsThePageWhenLoaded() {
		WebViewActivity activity = open().get();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.reload_layout).getVisibility());

		activity.findViewById(R.id.web_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFailedLoadShowsTheErrorTextAndTheReloadRowLoadsAgain() {
		WebViewActivity activity = open().get();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		View reload = activity.findViewById(R.id.reload_layout);
		reload.setVisibility(View.GONE);

		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", URL);
		assertEquals(activity.getString(R.string.webview_network_fail),
				((TextView) activity.findViewById(R.id.tip_textview)).getText().toString());
		assertEquals(View.VISIBLE, reload.getVisibility());

		webView.loadUrl("about:blank");
		reload.performClick();
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void withoutWifiNothingLoadsAndTheNoNetworkTextShows() {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		WebViewActivity activity = open().get();
		assertEquals(null, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(activity.getString(R.string.network_no_valiable),
				((TextView) activity.findViewById(R.id.tip_textview)).getText().toString());
	}

	@Test
	public void aDownloadGoesThroughTheDownloadManagerAndItsCompletionInstalls() {
		ActivityController<WebViewActivity> controller = open();
		WebViewActivity activity = controller.get();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:9/files/game.apk", "agent", "",
				"application/vnd.android.package-archive", 100);

		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager shadowDownloads = shadowOf(downloads);
		assertEquals(1, shadowDownloads.getRequestCount());
		Cursor cursor = downloads.query(new DownloadManager.Query());
		assertTrue(cursor.moveToFirst());
		long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
		DownloadManager.Request request = shadowDownloads.getRequest(id);
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/game.apk"));
		Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
		assertTrue(shadowOf(app).hasReceiverForIntent(complete));

		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		activity.sendBroadcast(complete);
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
