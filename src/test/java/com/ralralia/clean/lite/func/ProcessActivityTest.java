package com.ralralia.clean.lite.func;

import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralralia.clean.lite.func.ProcessHost.PROCESS_BYTES;
import static com.ralralia.clean.lite.func.ProcessHost.runProcesses;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.ui.activity.MainActivity;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.testing.TestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The running-process screen (home tile llright): scan, kill, row check box and row dialog.
 * Running apps are installed with the shadow PackageManager and run with the shadow
 * ActivityManager (ProcessHost).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessHost.ProcessMemoryShadow.class)
public class ProcessActivityTest {

	private ActivityController<ProcessActivity> controller;

	@Before
	public void freshBus() throws Exception {
		TestHost.freshEventBus();
	}

	@After
	public void closeScreen() {
		ProcessHost.processBytes = PROCESS_BYTES;
		if (controller != null && !controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	/** Opens the screen and waits until the scan has listed count apps. */
	private ProcessActivity openScreen(int count) throws Exception {
		controller = Robolectric.buildActivity(ProcessActivity.class).setup();
		ProcessActivity screen = controller.get();
		await(() -> screen.cleaner.getCount() == count && screen.cleaner.getSelectedSize() == count * PROCESS_BYTES
				&& ((ListView) screen.findViewById(R.id.applist)).getAdapter() != null);
		return screen;
	}

	private static View row(ProcessActivity screen, int position) {
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.applist)).getAdapter();
		return adapter.getView(position, null, null);
	}

	@Test
	public void homeTileScansRunningAppsWithFreeMemory() throws Exception {
		runProcesses("org.example.scan.one", "org.example.scan.two");
		// offline: the home screen sends no reports
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.llright).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ProcessActivity.class.getName(), next.getComponent().getClassName());

		controller = Robolectric.buildActivity(ProcessActivity.class, next).setup();
		ProcessActivity screen = controller.get();
		await(() -> screen.cleaner.getCount() == 2 && screen.cleaner.getSelectedSize() == 2 * PROCESS_BYTES
				&& ((ListView) screen.findViewById(R.id.applist)).getAdapter() != null);
		// the free-memory counter runs up to 47
		await(() -> shadowOf(((ImageView) screen.findViewById(R.id.expandableNumView)).getDrawable()).getCreatedFromResId() == R.drawable.mini_number_4
				&& shadowOf(((ImageView) screen.findViewById(R.id.expandableNumView2)).getDrawable()).getCreatedFromResId() == R.drawable.mini_number_7);
		assertEquals("2", ((TextView) screen.findViewById(R.id.number_of_advanced_spirits)).getText().toString());
		List<String> names = Arrays.asList(((TextView) row(screen, 0).findViewById(R.id.app_name)).getText().toString(),
				((TextView) row(screen, 1).findViewById(R.id.app_name)).getText().toString());
		assertTrue(names.contains("one") && names.contains("two"));
		assertEquals(String.format(screen.getString(R.string.kbtncatagorysize), Formatter.formatFileSize(screen, 2 * PROCESS_BYTES)),
				((TextView) screen.findViewById(R.id.tv_cleansd)).getText().toString());

		// leaving and coming back measures again: each app shows the new reading, not old plus new
		ProcessHost.processBytes = 3 * PROCESS_BYTES;
		controller.pause().stop().restart().resume();
		await(() -> screen.cleaner.getSelectedSize() == 6 * PROCESS_BYTES);
	}

	@Test
	public void cleanButtonKillsSelectedAndShowsFreedMemory() throws Exception {
		runProcesses("org.example.kill.one", "org.example.kill.two");
		ProcessActivity screen = openScreen(2);

		screen.findViewById(R.id.tv_cleansd).performClick();
		await(() -> screen.findViewById(R.id.cleancompleteform).getVisibility() == View.VISIBLE);

		assertEquals(0, screen.cleaner.getCount());
		assertEquals(String.format(screen.getString(R.string.result_cleanup_headline), Formatter.formatFileSize(screen, 2 * PROCESS_BYTES)),
				((TextView) screen.findViewById(R.id.tv_cleansize)).getText().toString());
		ActivityManager am = (ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE);
		assertTrue(shadowOf(am).getBackgroundPackage().startsWith("org.example.kill."));
		// the info icon tells what the boost freed
		screen.findViewById(R.id.iv_reboot).performClick();
		assertEquals(String.format(screen.getString(R.string.sublabel), Formatter.formatFileSize(screen, 2 * PROCESS_BYTES)),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// the button now leads back home
		assertEquals(screen.getString(R.string.back), ((TextView) screen.findViewById(R.id.tv_cleansd)).getText().toString());
		screen.findViewById(R.id.tv_cleansd).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rowCheckBoxWhitelistsTheApp() throws Exception {
		runProcesses("org.example.check.one", "org.example.check.two");
		ProcessActivity screen = openScreen(2);
		View row = row(screen, 0);
		AppProcessItem item = screen.cleaner.getItemAt(0);

		row.findViewById(R.id.list_process_item_check).performClick();

		// the app goes on the whitelist and leaves the list, so the kill leaves it alone
		await(() -> screen.cleaner.getCount() == 1);
		assertEquals(Arrays.asList(item.getProcessName()), Prefs.getStringList("pwhite2"));
		assertFalse(item.equals(screen.cleaner.getItemAt(0)));
		assertEquals(String.format(screen.getString(R.string.kbtncatagorysize), Formatter.formatFileSize(screen, PROCESS_BYTES)),
				((TextView) screen.findViewById(R.id.tv_cleansd)).getText().toString());

		// the clean kills the other app only
		screen.findViewById(R.id.tv_cleansd).performClick();
		await(() -> screen.findViewById(R.id.cleancompleteform).getVisibility() == View.VISIBLE);
		assertEquals(String.format(screen.getString(R.string.result_cleanup_headline), Formatter.formatFileSize(screen, PROCESS_BYTES)),
				((TextView) screen.findViewById(R.id.tv_cleansize)).getText().toString());
		assertFalse(item.getProcessName().equals(shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage()));
	}

	@Test
	public void rowDialogIgnoresAppOrOpensDetails() throws Exception {
		runProcesses("org.example.row.one", "org.example.row.two");
		ProcessActivity screen = openScreen(2);
		AppProcessItem first = screen.cleaner.getItemAt(0);

		row(screen, 0).findViewById(R.id.list_process_item_check_parent).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(first.getDisplayName(), ((TextView) dialog.findViewById(R.id.textAppName)).getText().toString());
		dialog.findViewById(R.id.btnAddWhitelist).performClick();
		await(() -> screen.cleaner.getCount() == 1);
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList(first.getProcessName()), Prefs.getStringList("pwhite2"));

		AppProcessItem second = screen.cleaner.getItemAt(0);
		row(screen, 0).findViewById(R.id.list_process_item_check_parent).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDetail).performClick();
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		assertEquals(second.getProcessName(), details.getData().getSchemeSpecificPart());
	}

	@Test
	public void rowDialogBoostsOneApp() throws Exception {
		runProcesses("org.example.one.one", "org.example.one.two");
		ProcessActivity screen = openScreen(2);
		AppProcessItem first = screen.cleaner.getItemAt(0);

		row(screen, 0).findViewById(R.id.list_process_item_check_parent).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnClean).performClick();

		await(() -> screen.cleaner.getCount() == 1);
		assertFalse(first.equals(screen.cleaner.getItemAt(0)));
		ActivityManager am = (ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE);
		assertEquals(first.getProcessName(), shadowOf(am).getBackgroundPackage());
	}

	@Test
	public void whitelistedAppsAreSkippedAndLockedAppsLeftUnselected() throws Exception {
		runProcesses("org.example.list.white", "org.example.list.lock", "org.example.list.plain");
		Prefs.saveList("pwhite2", Arrays.asList("org.example.list.white"));
		Prefs.saveList("plock", Arrays.asList("org.example.list.lock"));
		controller = Robolectric.buildActivity(ProcessActivity.class).setup();
		ProcessActivity screen = controller.get();
		// only the plain app is selected for the kill
		await(() -> screen.cleaner.getCount() == 2 && screen.cleaner.getSelectedSize() == PROCESS_BYTES);

		List<String> listed = new ArrayList<>();
		for (int i = 0; i < screen.cleaner.getCount(); i++) {
			AppProcessItem item = screen.cleaner.getItemAt(i);
			listed.add(item.getProcessName());
			assertEquals(!item.getProcessName().endsWith(".lock"), item.isSelected());
		}
		assertFalse(listed.contains("org.example.list.white"));
		assertTrue(listed.contains("org.example.list.lock"));
	}

	@Test
	public void noRunningAppsShowsNothingToClean() throws Exception {
		runProcesses();
		controller = Robolectric.buildActivity(ProcessActivity.class).setup();
		ProcessActivity screen = controller.get();
		await(() -> screen.findViewById(R.id.cleancompleteform).getVisibility() == View.VISIBLE);
		assertEquals(0, screen.cleaner.getCount());
		assertEquals(screen.getString(R.string.result_cleanup_headline1),
				((TextView) screen.findViewById(R.id.tv_result_headline)).getText().toString());
	}
}
