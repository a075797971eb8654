package com.ralralia.clean.desk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import com.ralralia.clean.statistics.net.HttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of the desk tests: a fresh process (Robolectric keeps static state from one test
 * to the next), 4 GB of memory with 1 GB free, a mounted storage, the servers the code names
 * pointed at a local one that answers at once, and helpers to look at the windows the service adds.
 */
public final class DeskHost {

	private DeskHost() {
	}

	/**
	 * SystemClock.sleep that blocks the calling thread, as on a phone. Robolectric's moves the
	 * shared clock on instead, so a worker's sleep could end the float ring's turns (and its wait
	 * for the clean) before the clean has run.
	 */
	@Implements(SystemClock.class)
	public static class BlockingSleepClock extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long millis) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Answers every request at once with an empty page (a refused one is retried, with sleeps that move the clock). */
	private static HttpServer server;

	public static void setUp() {
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			} catch (IOException e) {
				throw new AssertionError(e);
			}
			server.createContext("/", exchange -> {
				exchange.getRequestBody().readAllBytes();
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			});
			server.start();
		}
		HttpUtils.serverBase = "http://127.0.0.1:" + server.getAddress().getPort();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String[][] singletons = { { "com.ralralia.clean.notification.CleanNotification", "instance" },
				{ "com.ralralia.clean.desk.UninstallTracker", "instance" }, { "com.ralralia.clean.desk.ServiceHub", "instance" },
				{ "com.ralralia.clean.lite.cache.PackageMemoryManager", "instance" }, { "me.velnenia.sdk.JunkScanner", "instance" },
				// the bus's main-thread poster belongs to the looper of the test that made it
				{ "de.greenrobot.event.EventBus", "defaultInstance" } };
		for (String[] s : singletons) {
			ReflectionHelpers.setStaticField(classOf(s[0]), s[1], null);
		}
		ReflectionHelpers.setStaticField(classOf("com.ralralia.clean.notification.CleanNotification"), "progressLoaded", false);
		ReflectionHelpers.setStaticField(classOf("me.velnenia.sdk.C"), "dirReady", false);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.totalMem = 4L << 30;
		info.availMem = 1L << 30;
		activityManager().setMemoryInfo(info);
	}

	private static Class<?> classOf(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static ShadowActivityManager activityManager() {
		return shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE));
	}

	/** A launcher app is in front. */
	public static void onLauncher() {
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "com.example.launcher";
		home.activityInfo.name = "com.example.launcher.Home";
		shadowOf(context().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		front("com.example.launcher");
	}

	/** The app of the package is in front. */
	public static void front(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		task.baseActivity = task.topActivity;
		activityManager().setTasks(Collections.singletonList(task));
	}

	/** Processes of other apps the host reports as running. */
	public static void running(String... pkgs) {
		List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
		int pid = 4000;
		for (String pkg : pkgs) {
			ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, pid++, new String[] { pkg });
			info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
			list.add(info);
		}
		activityManager().setProcesses(list);
	}

	/** Starts the service as the home screen does and lets its first messages run. */
	public static FloatService startService() {
		FloatService service = Robolectric.buildService(FloatService.class).create().startCommand(0, 0).get();
		idle();
		return service;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static List<View> windows() {
		WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	public static <T extends View> T window(Class<T> type) {
		for (View v : windows()) {
			if (type.isInstance(v)) {
				return type.cast(v);
			}
		}
		return null;
	}

	/**
	 * Lets only the worker threads run until the condition holds (at most 30 s), while the main
	 * thread waits: work that a phone finishes well within an animation.
	 */
	public static void waitForWorkers(BooleanSupplier condition) {
		for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Lets the worker threads and the main looper run for the given time. */
	public static void settle(long millis) {
		for (long t = 0; t < millis; t += 10) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Lets the worker threads and the main looper run until the condition holds (at most 30 s). */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertTrue(condition.getAsBoolean());
	}
}
