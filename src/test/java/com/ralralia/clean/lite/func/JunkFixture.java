package com.ralralia.clean.lite.func;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import com.ralralia.clean.testing.TestHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part of the junk tests: a mounted storage with files on it, other apps installed, and
 * the engine's singletons started afresh (Robolectric keeps static state from one test to the
 * next, while each test gets a new storage folder).
 */
final class JunkFixture {

	private JunkFixture() {
	}

	static void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (String cls : new String[] { "com.ralralia.clean.lite.cache.CacheSdk",
				"com.ralralia.clean.lite.cache.CacheManager", "com.ralralia.clean.lite.cache.CacheScanner",
				"com.ralralia.clean.lite.cache.PackageMemoryManager", "com.ralralia.clean.lite.db.PerformanceDbHelper",
				"com.ralralia.clean.lite.func.cache.PageCache", "me.velnenia.sdk.JunkScanner" }) {
			setStatic(cls, "instance", null);
		}
		setStatic("me.velnenia.sdk.C", "dirReady", false);
		// the bus's main-thread poster belongs to the looper of the test that made it
		TestHost.freshEventBus();
	}

	private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

	/** Builds and shows an activity as the host does; tearDown closes it again. */
	static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		started.add(controller);
		return controller;
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return start(cls, intent).get();
	}

	/**
	 * Closes the screens a test opened, which stops their scan threads, and leaves a fresh bus
	 * for the next test.
	 */
	static void tearDown() throws Exception {
		for (int i = started.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = started.get(i);
			try {
				c.pause();
			} catch (RuntimeException e) {
			}
			try {
				c.stop();
			} catch (RuntimeException e) {
			}
			try {
				c.destroy();
			} catch (RuntimeException e) {
			}
		}
		started.clear();
		TestHost.freshEventBus();
	}

	private static void setStatic(String cls, String name, Object value) throws Exception {
		Field f = Class.forName(cls).getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	static File storage() {
		return Environment.getExternalStorageDirectory();
	}

	static File put(String rel, int size) throws Exception {
		File f = new File(storage(), rel);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		return f;
	}

	/** A file of the given length whose blocks are not written (a sparse file). */
	static File putLarge(String rel, long size) throws Exception {
		File f = new File(storage(), rel);
		f.getParentFile().mkdirs();
		try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
			out.setLength(size);
		}
		return f;
	}

	/** An installed app with a launcher entry, as on a phone. */
	static void installApp(String pkg, String label) {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.name = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(context.getPackageManager()).installPackage(info);
		TestHost.addLauncher(info.applicationInfo);
	}

	/** Processes the host reports as running. */
	static void running(String... pkgs) {
		List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
		int pid = 1000;
		for (String pkg : pkgs) {
			list.add(new ActivityManager.RunningAppProcessInfo(pkg, pid++, new String[] { pkg }));
		}
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(list);
	}

	/** The sizes the host keeps for an app (its system cache among them). */
	static void appSizes(String pkg, long code, long data, long cache) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StorageStats stats = new StorageStats();
		stats.codeBytes = code;
		stats.dataBytes = data;
		stats.cacheBytes = cache;
		shadowOf(context.getSystemService(StorageStatsManager.class)).addStorageStats(
				StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
	}

	/** Lets the scan threads and the main looper run until done holds (at most 60 s). */
	static void runUntil(BooleanSupplier done) throws Exception {
		// the main thread takes what the workers post at once, as on a phone
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(1);
		}
	}

	/** Lets queued work settle for the given time. */
	static void settle(long millis) throws Exception {
		for (long t = 0; t < millis; t += 10) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
