package com.ralralia.clean.desk;

import static com.ralralia.clean.desk.DeskHost.activityManager;
import static com.ralralia.clean.desk.DeskHost.idle;
import static com.ralralia.clean.desk.DeskHost.onLauncher;
import static com.ralralia.clean.desk.DeskHost.running;
import static com.ralralia.clean.desk.DeskHost.startService;
import static com.ralralia.clean.desk.DeskHost.waitFor;
import static com.ralralia.clean.desk.DeskHost.waitForWorkers;
import static com.ralralia.clean.desk.DeskHost.window;
import static com.ralralia.clean.desk.DeskHost.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralralia.clean.desk.event.AppInfoEvent;
import com.ralralia.clean.desk.event.MemoryEvent;
import com.ralralia.clean.desk.event.ProcessEvent;
import com.ralralia.clean.desk.event.UpdateEvent;
import com.ralralia.clean.desk.floatcleaner.MemoryFloatView;
import com.ralralia.clean.desk.floatcleaner.VibrateFloatView;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.SpeedActivity;
import com.ralralia.clean.lite.func.scan.FloatPresenter;
import com.ralralia.clean.lite.ui.activity.MainActivity;
import com.ralralia.clean.lite.util.LocaleUtils;
import com.ralralia.clean.lite.util.Prefs;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { ShadowProcessMemory.class, DeskHost.BlockingSleepClock.class })
public class FloatServiceTest {

	private Application context;

	@Before
	public void setUp() {
		DeskHost.setUp();
		context = RuntimeEnvironment.getApplication();
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private static String percentShown(Notification n, Context context) {
		View v = n.contentView.apply(context, null);
		return ((TextView) v.findViewById(R.id.clean_guide_memory_percent)).getText().toString();
	}

	@Test
	public void theHomeScreenStartsTheService() {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		Intent started = shadowOf(context).getNextStartedService();
		assertEquals(FloatService.class.getName(), started.getComponent().getClassName());
		home.pause().stop().destroy();
	}

	@Test
	public void startPostsTheCleanNotificationWithTheFreeMemoryAndSetsTheUpdateAlarm() {
		long now = System.currentTimeMillis();
		startService();

		Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertNotNull(n);
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals("25%", percentShown(n, context));

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() >= now + 60000);
		Intent check = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("com.ralralia.clean.UPDATE_CHECK", check.getAction());
		assertEquals(UpdateHelperReceiver.class.getName(), check.getComponent().getClassName());
	}

	@Test
	public void ballShowsOverTheLauncherOnlyWithTheFreeMemory() {
		onLauncher();
		FloatService service = startService();
		assertTrue(windows().contains(service.memoryWindow));
		assertEquals("25%", ((TextView) service.memoryWindow.findViewById(R.id.right_percent_text)).getText().toString());

		// another app comes to the front: the next tick takes the ball away
		DeskHost.front("com.example.game");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(windows().contains(service.memoryWindow));
	}

	@Test
	public void tapOnTheBallOpensTheQuickPanel() {
		onLauncher();
		FloatService service = startService();
		touch(service.memoryWindow, MotionEvent.ACTION_DOWN, 10, 10);
		touch(service.memoryWindow, MotionEvent.ACTION_UP, 12, 12);
		idle();
		assertNotNull(service.floatView);
		assertTrue(windows().contains(service.floatView));
		assertFalse(windows().contains(service.memoryWindow));
	}

	@Test
	public void dragShowsTheDropTargetAndADropOnItCleansAndShowsTheResult() {
		running("com.example.game");
		onLauncher();
		FloatService service = startService();
		CleanFloatView ball = service.memoryWindow;
		touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
		touch(ball, MotionEvent.ACTION_MOVE, 300, 300);
		idle();
		VibrateFloatView target = window(VibrateFloatView.class);
		assertNotNull(target);
		// the host draws the target, which notes where its icon is
		target.draw(new Canvas(Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888)));

		// the ball over the icon (the move puts the ball's centre under the finger)
		float x = VibrateFloatView.iconX + VibrateFloatView.iconWidth / 2 + 10 + ball.getWidth() / 2;
		float y = VibrateFloatView.iconY + 60 + ball.getHeight() / 2;
		touch(ball, MotionEvent.ACTION_MOVE, x, y);
		assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		touch(ball, MotionEvent.ACTION_UP, x, y);
		idle();
		MemoryFloatView clean = window(MemoryFloatView.class);
		assertNotNull(clean);
		// the clean ends within the ring's turns
		FloatPresenter cleaner = ReflectionHelpers.getField(clean, "memoryCleaner");
		waitForWorkers(() -> cleaner.getFreedMemory() > 0);
		waitFor(() -> "com.example.game".equals(activityManager().getBackgroundPackage()));
		TextView result = clean.findViewById(R.id.cleaned_size);
		waitFor(() -> result.getText().length() > 0);
		assertEquals(context.getString(R.string.cleared, Formatter.formatFileSize(context, 2048 * 1024L)), result.getText().toString());
		assertEquals(2048 * 1024L, PackageMemoryManager.getInstance().getCleanedTotal());

		// after the result the overlays go and the ball is back
		waitFor(() -> window(MemoryFloatView.class) == null);
		assertNull(window(VibrateFloatView.class));
		assertTrue(windows().contains(ball));
	}

	@Test
	public void aDropElsewhereTakesTheTargetAway() {
		onLauncher();
		FloatService service = startService();
		touch(service.memoryWindow, MotionEvent.ACTION_DOWN, 10, 10);
		touch(service.memoryWindow, MotionEvent.ACTION_MOVE, 300, 100);
		touch(service.memoryWindow, MotionEvent.ACTION_UP, 300, 100);
		idle();
		assertNull(window(VibrateFloatView.class));
		assertNull(window(MemoryFloatView.class));
	}

	@Test
	public void settingsBroadcastsChangeTheService() {
		onLauncher();
		FloatService service = startService();

		context.sendBroadcast(new Intent("ACTION_SPIN_REMOVE"));
		idle();
		assertFalse(service.floatEnabled);
		assertFalse(windows().contains(service.memoryWindow));
		context.sendBroadcast(new Intent("ACTION_SPIN_SETTING"));
		idle();
		assertTrue(windows().contains(service.memoryWindow));

		context.sendBroadcast(new Intent("ACTION_SCREEN_OFF"));
		idle();
		assertFalse(service.notifyEnabled);
		context.sendBroadcast(new Intent("ACTION_SCREEN_ON"));
		idle();
		assertTrue(service.notifyEnabled);

		context.sendBroadcast(new Intent("ACTION_ANIM_SOUND_OFF"));
		idle();
		assertFalse(FloatService.isRunning());
		context.sendBroadcast(new Intent("ACTION_ANIM_SOUND_ON"));
		idle();
		assertTrue(FloatService.isRunning());

		context.sendBroadcast(new Intent("ACTION_APK_SCANOFF"));
		context.sendBroadcast(new Intent("ACTION_APK_MOVEOFF"));
		idle();
		assertEquals(0, service.apkScanCount);
		assertEquals(0, service.packageInstallCount);

		String german = LocaleUtils.getSupportedLocales().get(6).getDisplayName();
		context.sendBroadcast(new Intent("ACTION_LANG_SET").putExtra("lang", german));
		idle();
		assertEquals(new Locale("de"), service.getResources().getConfiguration().locale);

		context.sendBroadcast(new Intent("ACTION_SYSMEM_UPDATE").putExtra("memper", 40));
		idle();
		assertEquals("40%", ((TextView) service.memoryWindow.findViewById(R.id.right_percent_text)).getText().toString());
		assertEquals("40%", percentShown(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1), context));

		context.sendBroadcast(new Intent("ACTION_CPU_SCAN"));
		idle();
		List<Intent> sent = shadowOf(context).getBroadcastIntents();
		assertEquals("ACTION_CPU_RESULT", sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void theSettingsScreensSavedSwitchesAreReadAtStart() {
		Prefs.setSpinSetting("false");
		Prefs.setScreenOnSetting("false");
		Prefs.setAnimSoundSetting("false");
		Prefs.setApkScanSetting(0);
		Prefs.setApkMoveSetting(0);
		Prefs.setNotifyEnabled(false);
		onLauncher();
		FloatService service = startService();
		assertFalse(windows().contains(service.memoryWindow));
		assertFalse(service.notifyEnabled);
		assertFalse(FloatService.isRunning());
		assertEquals(0, service.apkScanCount);
		assertEquals(0, service.packageInstallCount);
		assertNull(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
	}

	@Test
	public void screenOffCleansWhenLockCleanIsOn() {
		running("com.example.game");
		startService();
		context.sendBroadcast(new Intent("ACTION_SCREEN_OFF"));
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		DeskHost.settle(500);
		assertNull(activityManager().getBackgroundPackage());

		context.sendBroadcast(new Intent("ACTION_SCREEN_ON"));
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		waitFor(() -> "com.example.game".equals(activityManager().getBackgroundPackage()));

		// the desk's cleaned total (asked for with ACTION_CPU_SCAN) holds what the clean freed
		waitFor(() -> PackageMemoryManager.getInstance().getCleanedTotal() > 0);
		context.sendBroadcast(new Intent("ACTION_CPU_SCAN"));
		idle();
		List<Intent> sent = shadowOf(context).getBroadcastIntents();
		assertEquals(2048 * 1024L, sent.get(sent.size() - 1).getLongExtra("cputotal", 0));
	}

	@Test
	public void speedBoostBeforeDialingCleansShowsTheFreedMemoryThenDials() {
		running("com.example.game");
		FloatService service = startService();
		// the notification's dial button
		service.onStartCommand(new Intent(context, FloatService.class).putExtra("type", 5), 0, 2);
		Intent speed = shadowOf(context).getNextStartedActivity();
		assertEquals(SpeedActivity.class.getName(), speed.getComponent().getClassName());
		waitFor(() -> Prefs.getKillType() == 1);
		assertEquals(2048 * 1024L, Prefs.getReleasedMemory());

		SpeedActivity box = Robolectric.buildActivity(SpeedActivity.class, speed).setup().get();
		TextView text = box.findViewById(R.id.right_text);
		String freed = context.getString(R.string.speed_kill_mem, Formatter.formatFileSize(context, 2048 * 1024L));
		waitFor(() -> freed.equals(text.getText().toString()));
		List<String> opened = new ArrayList<>();
		waitFor(() -> {
			Intent next = shadowOf(context).getNextStartedActivity();
			if (next != null) {
				opened.add(next.getAction());
			}
			return opened.contains(Intent.ACTION_DIAL);
		});
		assertTrue(box.isFinishing());
	}

	/** Sees what the service's statistics tasks post. */
	public static class Seen {
		final List<Object> events = new CopyOnWriteArrayList<>();

		public void onEvent(AppInfoEvent e) {
			events.add(e.getPackageName() + "/" + e.getLabel());
		}

		public void onEvent(ProcessEvent e) {
			events.add(e.getPackageName() + "@" + e.getVersion());
		}
	}

	@Test
	public void statisticsRequestsListTheLauncherAppsAndTheRunningApps() {
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		game.versionName = "2.1";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = "com.example.game";
		game.applicationInfo.nonLocalizedLabel = "Game";
		shadowOf(context.getPackageManager()).installPackage(game);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.game";
		launcher.activityInfo.name = "com.example.game.Main";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
		running("com.example.game");
		startService();
		Seen seen = new Seen();
		EventBus.getDefault().register(seen);

		EventBus.getDefault().post(new MemoryEvent());
		EventBus.getDefault().post(new UpdateEvent());
		waitFor(() -> seen.events.contains("com.example.game/Game") && seen.events.contains("com.example.game@2.1"));
	}
}
