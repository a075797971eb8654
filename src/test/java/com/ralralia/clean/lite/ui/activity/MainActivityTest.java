package com.ralralia.clean.lite.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.monitor.TemperatureReader;
import com.ralralia.clean.feedback.FeedbackActivity;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.AboutActivity;
import com.ralralia.clean.lite.func.CpuMonitorActivity;
import com.ralralia.clean.lite.func.DiskActivity;
import com.ralralia.clean.lite.func.PkgActivity;
import com.ralralia.clean.lite.func.PriActivity;
import com.ralralia.clean.lite.func.ProcessActivity;
import com.ralralia.clean.lite.func.ProcessHost;
import com.ralralia.clean.lite.func.ResActivity;
import com.ralralia.clean.lite.func.SettingActivity;
import com.ralralia.clean.lite.func.WebViewActivity;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.UiHelper;
import com.ralralia.clean.statistics.net.HttpUtils;
import com.ralralia.clean.testing.TestHost;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessHost.ProcessMemoryShadow.class)
public class MainActivityTest {

	private Application app;
	private Thread.UncaughtExceptionHandler savedHandler;
	private ActivityController<MainActivity> controller;
	private MainActivity home;

	@Before
	public void setUp() {
		savedHandler = Thread.getDefaultUncaughtExceptionHandler();
		TestHost.freshEventBus();
		app = RuntimeEnvironment.getApplication();
		// no network, so nothing reaches a server; 1 GB of 4 GB memory free; 70% of the data disk used
		setNetwork(false);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = 4096L << 20;
		memory.availMem = 1024L << 20;
		shadowOf(activityManager()).setMemoryInfo(memory);
		setProcesses();
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 300);
		// past the first run unless a test says otherwise
		Prefs.setFirstRunState(1);
	}

	@After
	public void tearDown() {
		HttpUtils.serverBase = null;
		Thread.setDefaultUncaughtExceptionHandler(savedHandler);
	}

	@Test
	public void dashboardShowsFreeMemoryScoreAndDiskUse() {
		start();

		waitFor(() -> text(R.id.tvRate1).equals("2") && text(R.id.tvRate2).equals("5"));
		assertEquals("70%", text(R.id.tvPercent));
		assertEquals("Storage", text(R.id.tvstorage));
		assertEquals(View.INVISIBLE, home.findViewById(R.id.vwWarning).getVisibility());
	}

	@Test
	public void batteryBroadcastShowsItsTemperature() {
		start();
		idle();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_TEMPERATURE, 325));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("32°C", text(R.id.tvcputemp));
		assertEquals(80, home.batteryLevel);
	}

	@Test
	public void cpuTemperatureTickerRunsEverySecondWhileShown() {
		start();
		String reading = (int) new TemperatureReader().getTemperature() + "°C";
		((TextView) home.findViewById(R.id.tvcputemp)).setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(reading, text(R.id.tvcputemp));

		controller.pause().stop();
		((TextView) home.findViewById(R.id.tvcputemp)).setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("", text(R.id.tvcputemp));
	}

	@Test
	public void newVersionShowsTheBadgeAndTheMenuMark() {
		Prefs.setLatestVersion("99.0");
		start();
		idle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.vwWarning).getVisibility());
		assertEquals(View.VISIBLE, openMenu().getContentView().findViewById(R.id.id_item_update_hot).getVisibility());
	}

	@Test
	public void feedbackReplyFromSyncShowsBadgeUntilFeedbackOpens() {
		// a developer reply waiting in the stand-in's store, as a fetched reply would
		app.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE).edit()
				.putString("default_conversation", "FB1")
				.putString("conversation_FB1", "[{\"feedback_id\":\"FB1\",\"reply_id\":\"RD1\",\"content\":\"Thanks\","
						+ "\"datetime\":\"2024-01-01 10:00:00\",\"type\":\"dev_reply\",\"status\":\"not_sent\"}]")
				.commit();
		start();
		idle();
		assertTrue(Prefs.hasFeedbackReply());
		assertEquals(View.VISIBLE, home.findViewById(R.id.vwWarning).getVisibility());

		PopupWindow menu = openMenu();
		assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.id_item_feedback_hot).getVisibility());
		menu.getContentView().findViewById(R.id.tvFeedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(Prefs.hasFeedbackReply());
		controller.pause().resume();
		assertEquals(View.INVISIBLE, home.findViewById(R.id.vwWarning).getVisibility());
	}

	@Test
	public void boostClosesBackgroundAppsShowsTheResultAndReturns() {
		setProcesses("com.example.game");
		start();
		waitFor(() -> text(R.id.tvRate2).equals("5"));

		home.findViewById(R.id.fakeButton).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.tvmsg).getVisibility());
		waitFor(() -> text(R.id.tvmsg).startsWith("1 apps closed"));
		assertEquals("1 apps closed, " + Formatter.formatFileSize(home, 2048 * 1024) + " freed", text(R.id.tvmsg));

		// the memory reading after the boost brings the home screen back to normal
		waitFor(() -> home.state == MainState.NORMAL);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.VISIBLE, home.findViewById(R.id.llanimation).getVisibility());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.llresult).getVisibility());
	}

	@Test
	public void boostWithNothingToCloseSaysAlreadyClean() {
		start();
		home.findViewById(R.id.fakeButton).performClick();
		waitFor(() -> text(R.id.tvmsg).equals("No app to close"));
	}

	@Test
	public void menuCheckUpdateWithoutNetworkSaysSo() {
		start();
		PopupWindow menu = openMenu();
		menu.getContentView().findViewById(R.id.tvStart).performClick();
		assertFalse(menu.isShowing());
		assertEquals("No network available", ShadowToast.getTextOfLatestToast());
		assertFalse(home.updater.isTextDialogShowing());
	}

	@Test
	public void menuCheckUpdateRunsTheCheckAndReportsAFailure() throws Exception {
		HttpUtils.serverBase = "http://127.0.0.1:" + TestHost.closedPort();
		start();
		setNetwork(true);
		openMenu().getContentView().findViewById(R.id.tvStart).performClick();
		assertTrue(home.updater.isTextDialogShowing());
		waitFor(() -> !home.updater.isTextDialogShowing());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().equals("You have the latest version")
				|| ShadowToast.getTextOfLatestToast().equals("Update check failed"));
	}

	@Test
	public void menuColourPickerStoresTheThemeAndRepaintsHome() {
		start();
		openMenu().getContentView().findViewById(R.id.id_share).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		picker.findViewById(R.id.swatch3).performClick();
		assertEquals(3, Prefs.getThemeIndex());
		assertEquals(UiHelper.themeColors[3], ((ColorDrawable) home.rootLayout.getBackground()).getColor());

		// a screen built later takes the stored colour when it starts
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(UiHelper.themeColors[3], ((ColorDrawable) again.rootLayout.getBackground()).getColor());
	}

	@Test
	public void menuRowsOpenRatingRecommendListAboutAndSettings() {
		start();
		openMenu().getContentView().findViewById(R.id.tvUpdate).performClick();
		Intent rating = nextStarted();
		assertEquals(Intent.ACTION_VIEW, rating.getAction());
		assertEquals("market://details?id=com.ralralia.clean.lite", rating.getDataString());

		openMenu().getContentView().findViewById(R.id.id_app_record).performClick();
		Intent recommend = nextStarted();
		assertEquals(WebViewActivity.class.getName(), recommend.getComponent().getClassName());
		assertTrue(recommend.getStringExtra("url"), recommend.getStringExtra("url").contains("recommendList.php?l=")
				&& recommend.getStringExtra("url").contains("&c="));

		openMenu().getContentView().findViewById(R.id.tvAbout).performClick();
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
		openMenu().getContentView().findViewById(R.id.tvSetting).performClick();
		assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
		home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());

		PopupWindow menu = openMenu();
		menu.getContentView().findViewById(R.id.id_close).performClick();
		assertFalse(menu.isShowing());
	}

	@Test
	public void tilesOpenTheirScreens() {
		start();
		int[] views = { R.id.ll_left, R.id.tvPercent, R.id.ll_right, R.id.tvcputemp, R.id.llright, R.id.rlmainmemory,
				R.id.rlmainpackage, R.id.rlmainpriority };
		Class<?>[] screens = { DiskActivity.class, DiskActivity.class, CpuMonitorActivity.class, CpuMonitorActivity.class,
				ProcessActivity.class, ResActivity.class, PkgActivity.class, PriActivity.class };
		for (int i = 0; i < views.length; i++) {
			assertTrue(home.findViewById(views[i]).performClick());
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void pendingUpdateShowsOnResumeOnce() {
		Prefs.setPendingUpdate("{\"msg\":{\"version\":\"9.9\",\"size\":\"3 MB\",\"intro\":\"Faster\",\"url\":\"http://127.0.0.1/a.apk\"}}");
		start();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("9.9", ((TextView) dialog.findViewById(R.id.update_message_version_value)).getText().toString());
		assertEquals("", Prefs.getPendingUpdate());
	}

	@Test
	public void firstRunOfferstheOptionDialogOnce() {
		Prefs.setFirstRunState(0);
		start();
		Dialog options = ShadowDialog.getLatestDialog();
		assertTrue(options.isShowing());
		options.findViewById(R.id.btnOverScroll).performClick();
		assertFalse(options.isShowing());
		assertEquals(1, Prefs.getFirstRunState());

		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(ShadowDialog.getLatestDialog() == options);
	}

	@Test
	public void backTwiceWithinThreeSecondsExits() {
		start();
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// a second press within the window finishes; the test never destroys the activity, so
		// onDestroy's System.exit is not reached
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void backAfterThreeSecondsOnlyWarnsAgain() {
		start();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(home.exitPending);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(home.isFinishing());
	}

	@Test
	public void homeInstallsTheCrashReporter() {
		start();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
	}

	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		home = controller.get();
	}

	private PopupWindow openMenu() {
		home.findViewById(R.id.ib_menu).performClick();
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		assertNotNull(menu);
		assertTrue(menu.isShowing());
		return menu;
	}

	private Intent nextStarted() {
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	private String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/** This app's process and the given background apps run. */
	private void setProcesses(String... others) {
		ActivityManager.RunningAppProcessInfo[] list = new ActivityManager.RunningAppProcessInfo[others.length + 1];
		list[0] = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1000, new String[] { app.getPackageName() });
		for (int i = 0; i < others.length; i++) {
			list[i + 1] = new ActivityManager.RunningAppProcessInfo(others[i], 2000 + i, new String[] { others[i] });
		}
		shadowOf(activityManager()).setProcesses(Arrays.asList(list));
	}

	private ActivityManager activityManager() {
		return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
	}

	private void setNetwork(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Runs what the worker threads posted to the main thread, without moving the clock. */
	private void idle() {
		for (int i = 0; i < 10; i++) {
			sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The program's worker threads report to the main thread; this waits up to 10 s for them. */
	private void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
