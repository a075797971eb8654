package com.ralralia.clean;

import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralralia.clean.mgr.SettingsManager;
import com.ralralia.clean.ui.ApkActivity;
import com.ralralia.clean.ui.JunkActivity;
import com.ralralia.clean.ui.OldHost;
import com.ralralia.clean.ui.PrivateActivity;
import com.ralralia.clean.ui.ProcessActivity;
import com.ralralia.clean.ui.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;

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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The old home screen, started by intent as nothing in the program opens it: figures, boost,
 * navigation and keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OldHost.ProcessMemoryShadow.class)
public class MainActivityTest {

	private Thread.UncaughtExceptionHandler crashHandler;
	private ActivityController<MainActivity> controller;

	@Before
	public void setUp() {
		OldHost.freshProcess();
		crashHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 1000 MB of memory with 470 MB free; storage 8000 blocks of 4096 bytes with 2000 free
		OldHost.memory(1000, 470);
		for (File dir : new File[] {Environment.getExternalStorageDirectory(), Environment.getDataDirectory()}) {
			ShadowStatFs.registerStats(dir, 8000, 2000, 2000);
		}
	}

	@After
	public void tearDown() {
		// the screen installs its crash reporter for the whole process
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
	}

	private MainActivity openHome() {
		Context app = RuntimeEnvironment.getApplication();
		controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
		return controller.get();
	}

	private static String text(MainActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsMemoryAndStorageFigures() {
		MainActivity home = openHome();

		long mb = 1024 * 1024;
		assertEquals(" / " + Formatter.formatFileSize(home, 1000 * mb), text(home, R.id.total_memory_text));
		assertEquals(String.format(home.getString(R.string.storage_free), Formatter.formatFileSize(home, 470 * mb)),
				text(home, R.id.free_memory_text));
		assertEquals(" / " + Formatter.formatFileSize(home, 8000L * 4096), text(home, R.id.total_storage_text_cache));
		assertEquals(String.format(home.getString(R.string.storage_free), Formatter.formatFileSize(home, 2000L * 4096)),
				text(home, R.id.free_storage_text_cache));
		// free share in tenths of a percent of the total: 470 / 1000 and 2000 / 8000
		assertEquals(470, ((ProgressBar) home.findViewById(R.id.memory_progress)).getProgress());
		assertEquals(250, ((ProgressBar) home.findViewById(R.id.sd_card_progress)).getProgress());
		assertEquals("47%", text(home, R.id.percent_text));
		ImageView percentIcon = (ImageView) home.findViewById(R.id.percent_icon);
		assertEquals(R.drawable.hc06, shadowOf(percentIcon.getDrawable()).getCreatedFromResId());
		assertEquals(home.getString(R.string.home_junk_items), text(home, R.id.junk_label));
		assertEquals(R.drawable.a_img_safetyscan_smile,
				shadowOf(((ImageView) home.findViewById(R.id.ram_icon)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void boostEndsRunningAppsAndCleansJunk() throws Exception {
		OldHost.runProcesses("org.example.boost.one");
		MainActivity home = openHome();
		File junk = new File(home.getCacheDir(), "thumbs/a.bin");
		junk.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(junk)) {
			out.write(new byte[3000]);
		}

		home.findViewById(R.id.ram_icon).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.rotating_icon).getVisibility());
		await(() -> home.accelerateThread == null);

		assertFalse(junk.exists());
		assertEquals(String.format(home.getString(R.string.delete_success), 1, Formatter.formatFileSize(home, 3000)),
				ShadowToast.getTextOfLatestToast());
		assertEquals("org.example.boost.one", shadowOf(OldHost.activityManager()).getBackgroundPackage());
		assertEquals(View.GONE, home.findViewById(R.id.rotating_icon).getVisibility());
		assertEquals(3000, new SettingsManager(home).getSettings().getSafeSize());
	}

	@Test
	public void buttonsOpenTheOldScreens() {
		MainActivity home = openHome();
		int[] buttons = {R.id.junk_button, R.id.processe_button, R.id.apk_button, R.id.privacy_button, R.id.report_button};
		Class<?>[] screens = {JunkActivity.class, ProcessActivity.class, ApkActivity.class, PrivateActivity.class, SettingActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		home.findViewById(R.id.card_sdcard).performClick();
		assertEquals(Settings.ACTION_MEMORY_CARD_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void backTwiceLeavesAndMenuOpensSettings() {
		MainActivity home = openHome();

		home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(home.getString(R.string.back_button_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
	}

	@Test
	public void sharePromptIsOfferedOnceAfterSomethingWasCleaned() {
		Context app = RuntimeEnvironment.getApplication();
		// nothing cleaned yet: no prompt
		openHome();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		new SettingsManager(app).recordCleanedSize(5000);
		openHome();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals(app.getString(R.string.share_prompt), shadowOf(prompt).getMessage().toString());
		prompt.dismiss();

		openHome();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void sameStorageAndMemoryFiguresHideTheStorageRow() {
		for (File dir : new File[] {Environment.getExternalStorageDirectory(), Environment.getDataDirectory()}) {
			// 256000 blocks of 4096 bytes = 1000 MB with 470 MB free, as the memory
			ShadowStatFs.registerStats(dir, 256000, 120320, 120320);
		}
		MainActivity home = openHome();
		assertEquals(View.GONE, home.findViewById(R.id.sd_card_progress).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.free_storage_text_cache).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.memory_progress).getVisibility());
	}
}
