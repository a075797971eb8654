package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsTheVersionAndScrollsUntilTouched() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(activity.getString(R.string.about_versionText, "1.0.0"),
				((TextView) activity.findViewById(R.id.about_version)).getText().toString());

		ScrollView scroll = (ScrollView) activity.findViewById(R.id.about_scroll_view);
		assertEquals(0, scroll.getScrollY());
		for (int second = 0; second < 3; second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			drawFrames(activity);
		}
		int scrolled = scroll.getScrollY();
		assertTrue("scrolled " + scrolled, scrolled > 0);

		long now = SystemClock.uptimeMillis();
		activity.findViewById(R.id.about_scroll_content)
				.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		drawFrames(activity);
		assertEquals(scrolled, scroll.getScrollY());
	}

	/**
	 * The host's part: a smooth scroll moves while frames are drawn.
	 */
	private static void drawFrames(AboutActivity activity) {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		for (int frame = 0; frame < 30; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(new Canvas(bitmap));
		}
	}

	@Test
	public void theLinkOpensTheAboutPageAndBackCloses() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		activity.findViewById(R.id.web_home_key).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(activity.getString(R.string.about_url)), view.getData());

		activity.findViewById(R.id.about_back_image).performClick();
		assertTrue(activity.isFinishing());
	}
}
