package com.ralralia.clean.lite.func;

import static com.ralralia.clean.lite.func.ProcessHost.install;
import static com.ralralia.clean.lite.func.ProcessHost.runProcesses;
import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.testing.TestHost;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The process whitelist (ProcessActivity systemset): trust and remove apps, switch between the
 * whitelist and the common apps, and the process list leaving out what was trusted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessHost.ProcessMemoryShadow.class)
public class AppWhiteActivityTest {

	@Before
	public void freshBus() throws Exception {
		TestHost.freshEventBus();
	}

	private static ListAdapter list(AppWhiteActivity screen) {
		return ((ListView) screen.findViewById(R.id.white_list)).getAdapter();
	}

	private static String rowName(AppWhiteActivity screen, int position) {
		return ((TextView) list(screen).getView(position, null, null).findViewById(R.id.app_name)).getText().toString();
	}

	/** Taps the row button of the app shown with the label; false while no row shows it. */
	private static boolean tapRow(AppWhiteActivity screen, String label) {
		ListAdapter adapter = list(screen);
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, null);
			if (label.equals(((TextView) row.findViewById(R.id.app_name)).getText().toString())) {
				row.findViewById(R.id.click).performClick();
				return true;
			}
		}
		return false;
	}

	@Test
	public void trustAndRemoveApps() throws Exception {
		install("org.example.white.kept", "org.example.white.other");
		Prefs.saveList("pwhite2", Arrays.asList("org.example.white.kept"));
		ActivityController<AppWhiteActivity> controller = Robolectric.buildActivity(AppWhiteActivity.class).setup();
		AppWhiteActivity screen = controller.get();
		await(() -> screen.whiteListManager.getWhiteCount() == 1 && screen.whiteListManager.getCommonCount() >= 1);

		assertEquals(1, list(screen).getCount());
		assertEquals("kept", rowName(screen, 0));
		assertEquals("1 " + screen.getString(R.string.common_white_activity_item_postfix),
				((TextView) screen.findViewById(R.id.top_white_count)).getText().toString());

		// the row button removes the app from the whitelist
		list(screen).getView(0, null, null).findViewById(R.id.click).performClick();
		await(() -> screen.whiteListManager.getWhiteCount() == 0);
		assertEquals(Collections.emptyList(), Prefs.getStringList("pwhite2"));

		// the toggle switches to the common apps, where the row button trusts an app
		screen.findViewById(R.id.top_white_app_toggle_text).performClick();
		await(() -> tapRow(screen, "other"));
		await(() -> screen.whiteListManager.getWhiteCount() == 1);
		assertEquals(Arrays.asList("org.example.white.other"), Prefs.getStringList("pwhite2"));

		// back goes to the whitelist first, then returns result 11
		screen.findViewById(R.id.top_back_btn).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.top_white_app_toggle_text).getVisibility());
		assertEquals("other", rowName(screen, 0));
		screen.findViewById(R.id.top_back_btn).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(11, shadowOf(screen).getResultCode());
	}

	@Test
	public void processListLeavesOutAppsTrustedMeanwhile() throws Exception {
		runProcesses("org.example.trust.one", "org.example.trust.two");
		ActivityController<ProcessActivity> processes = Robolectric.buildActivity(ProcessActivity.class).setup();
		ProcessActivity screen = processes.get();
		await(() -> screen.cleaner.getCount() == 2 && screen.cleaner.getSelectedSize() == 2 * ProcessHost.PROCESS_BYTES);

		screen.findViewById(R.id.systemset).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(AppWhiteActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(11, opened.requestCode);
		processes.pause().stop();

		ActivityController<AppWhiteActivity> white = Robolectric.buildActivity(AppWhiteActivity.class, opened.intent).setup();
		AppWhiteActivity whiteScreen = white.get();
		await(() -> whiteScreen.whiteListManager.getCommonCount() >= 2);
		whiteScreen.findViewById(R.id.top_white_app_toggle_text).performClick();
		await(() -> tapRow(whiteScreen, "one"));
		await(() -> whiteScreen.whiteListManager.getWhiteCount() == 1);
		whiteScreen.findViewById(R.id.top_back_btn).performClick();
		whiteScreen.findViewById(R.id.top_back_btn).performClick();
		white.pause().stop().destroy();

		processes.restart().start().resume();
		await(() -> screen.cleaner.getCount() == 1);
		assertEquals("org.example.trust.two", screen.cleaner.getItemAt(0).getProcessName());
		processes.pause().stop().destroy();
	}
}
