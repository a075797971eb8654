package com.ralralia.clean.lite.func;

import static com.ralralia.clean.lite.func.ProcessHost.PROCESS_BYTES;
import static com.ralralia.clean.lite.func.ProcessHost.runProcesses;
import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.ralralia.clean.desk.FloatService;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.testing.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The one-tap boost box: the desk service kills the running apps, stores what it freed, and
 * SpeedActivity shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessHost.ProcessMemoryShadow.class)
public class SpeedActivityTest {

	@Before
	public void freshBus() throws Exception {
		TestHost.freshEventBus();
	}

	private static String boxText(SpeedActivity screen) {
		TextView left = (TextView) screen.msgBox.findViewById(R.id.left_text);
		TextView right = (TextView) screen.msgBox.findViewById(R.id.right_text);
		return (left.getText().length() > 0 ? left : right).getText().toString();
	}

	@Test
	public void deskServiceBoostShowsFreedMemory() throws Exception {
		runProcesses("org.example.speed.one", "org.example.speed.two");
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<FloatService> service = Robolectric.buildService(FloatService.class, new Intent().putExtra("type", 5)).create().startCommand(0, 1);
		Intent next = shadowOf(app).getNextStartedActivity();
		while (next != null && !SpeedActivity.class.getName().equals(next.getComponent().getClassName())) {
			next = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(SpeedActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<SpeedActivity> controller = Robolectric.buildActivity(SpeedActivity.class, next).setup();
		SpeedActivity screen = controller.get();

		await(() -> Prefs.getKillType() == 1);
		assertEquals(2 * PROCESS_BYTES, Prefs.getReleasedMemory());
		String expected = String.format(screen.getString(R.string.speed_kill_mem), Formatter.formatFileSize(screen, 2 * PROCESS_BYTES));
		await(() -> expected.equals(boxText(screen)));
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		assertTrue(shadowOf(am).getBackgroundPackage().startsWith("org.example.speed."));
		service.destroy();
	}

	@Test
	public void nothingFreedShowsTheLauncherText() throws Exception {
		Prefs.setReleasedMemory(0);
		Prefs.setKillType(2);
		ActivityController<SpeedActivity> controller = Robolectric.buildActivity(SpeedActivity.class).setup();
		SpeedActivity screen = controller.get();

		await(() -> screen.getString(R.string.speed_kill_launcher).equals(boxText(screen)));
		assertTrue(screen.msgBox.getVisibility() == View.VISIBLE);
	}
}
