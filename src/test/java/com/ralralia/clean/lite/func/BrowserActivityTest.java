package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.view.CircleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

	private static String size(BrowserActivity activity, int circle) {
		return ((TextView) ((CircleLayout) activity.findViewById(circle)).findViewById(R.id.size)).getText().toString();
	}

	@Test
	public void showsEachCategoryInItsOwnCircle() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		DiskActivityTest.write(new File(root, "DCIM/a.jpg"), 1100);
		DiskActivityTest.write(new File(root, "Music/b.mp3"), 2200);
		DiskActivityTest.write(new File(root, "Movies/c.mp4"), 3300);
		DiskActivityTest.write(new File(root, "Docs/d.pdf"), 4400);

		// The host's volume: mounted, 4 GB, half of it free.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(root, 1000000, 500000, 500000);
		BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
		long end = System.currentTimeMillis() + 10000;
		while (!activity.loaded && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}

		assertTrue(activity.loaded);
		assertEquals(activity.getString(R.string.browser_size_of_type, Formatter.formatFileSize(activity, 1100)),
				size(activity, R.id.circle_image));
		assertEquals(activity.getString(R.string.browser_size_of_type, Formatter.formatFileSize(activity, 2200)),
				size(activity, R.id.circle_audio));
		assertEquals(activity.getString(R.string.browser_size_of_type, Formatter.formatFileSize(activity, 3300)),
				size(activity, R.id.circle_video));
		assertEquals(activity.getString(R.string.browser_size_of_type, Formatter.formatFileSize(activity, 4400)),
				size(activity, R.id.circle_document));
		assertEquals(View.GONE, activity.findViewById(R.id.top_panel).getVisibility());
	}
}
