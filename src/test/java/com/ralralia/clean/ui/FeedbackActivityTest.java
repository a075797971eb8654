package com.ralralia.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.ralralia.clean.R;
import com.ralralia.clean.statistics.net.HttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old web feedback page, started by intent, with its server pointed at this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	@After
	public void tearDown() {
		HttpUtils.serverBase = null;
	}

	@Test
	public void loadsTheFeedbackPageWithVersionAndModelAndBackCloses() {
		HttpUtils.serverBase = "http://127.0.0.1:9";
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.wb_web_view);
		// the version is read from the other version's package, which is not installed here
		assertEquals("http://127.0.0.1:9/app/feedback.php?version=unknow-" + Build.MODEL.replace(' ', '_'),
				shadowOf(web).getLastLoadedUrl());

		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}
}
