package com.ralralia.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ralralia.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old web page screen, started by intent with the page to show.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

	@Test
	public void loadsTheGivenPageKeepsLinksInsideAndBackCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
				.putExtra("load_url", "http://127.0.0.1:8/page.html");
		BrowserActivity screen = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.wb_web_view);
		assertEquals("http://127.0.0.1:8/page.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		// a link followed in the page opens in the same view
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8/next.html"));
		assertEquals("http://127.0.0.1:8/next.html", shadowOf(web).getLastLoadedUrl());

		screen.findViewById(R.id.btn_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
