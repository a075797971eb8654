package com.ralralia.clean.desk.turbokey;

import static com.ralralia.clean.desk.DeskHost.activityManager;
import static com.ralralia.clean.desk.DeskHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.format.Formatter;
import android.widget.TextView;

import com.ralralia.clean.desk.DeskHost;
import com.ralralia.clean.desk.ShadowProcessMemory;
import com.ralralia.clean.lite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The one-key boost box a launcher shortcut opens (with the bounds of the shortcut's icon). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
public class MsgBoxActivityTest {

	private Context context;

	@Before
	public void setUp() {
		DeskHost.setUp();
		context = DeskHost.context();
	}

	private ActivityController<MsgBoxActivity> open(Rect icon) {
		Intent intent = new Intent(context, MsgBoxActivity.class);
		intent.setSourceBounds(icon);
		return Robolectric.buildActivity(MsgBoxActivity.class, intent).setup();
	}

	@Test
	public void boostsAndShowsTheFreedMemoryBesideTheIconThenClosesOnPause() {
		DeskHost.running("com.example.game");
		ActivityController<MsgBoxActivity> box = open(new Rect(10, 300, 110, 400));
		waitFor(() -> "com.example.game".equals(activityManager().getBackgroundPackage()));
		TextView text = box.get().findViewById(R.id.right_text);
		String freed = context.getString(R.string.app_kill_info2, Formatter.formatFileSize(context, 2048 * 1024L));
		waitFor(() -> freed.equals(text.getText().toString()));
		box.pause();
		assertTrue(box.get().isFinishing());

		// a second boost within the minute only says it is done
		ActivityController<MsgBoxActivity> again = open(new Rect(600, 300, 700, 400));
		TextView left = again.get().findViewById(R.id.left_text);
		waitFor(() -> left.getText().length() > 0);
		assertEquals(context.getString(R.string.sc_onekey_result), left.getText().toString());
	}

	@Test
	public void withoutTheIconBoundsItCloses() {
		assertTrue(open(null).get().isFinishing());
	}
}
