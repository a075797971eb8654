package com.ralralia.clean.lite.func;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import de.greenrobot.event.EventBus;

/**
 * The host's part for the memory screens' tests: installed apps, running processes, their memory,
 * and a fresh event bus for each test (as a fresh process would have).
 */
final class ProcessHost {

	/** Private dirty memory the host reports for every process. */
	static final long PROCESS_BYTES = 2048 * 1024;

	/** The host reports 2048 KB of private dirty memory for every process. */
	@Implements(ActivityManager.class)
	public static class ProcessMemoryShadow extends ShadowActivityManager {
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
				infos[i].otherPrivateDirty = (int) (PROCESS_BYTES / 1024);
			}
			return infos;
		}
	}

	private ProcessHost() {
	}

	/** The bus of an earlier test may hold undelivered main-thread posts of a looper now gone. */
	static void freshEventBus() throws Exception {
		Field f = EventBus.class.getDeclaredField("defaultInstance");
		f.setAccessible(true);
		f.set(null, null);
	}

	static void await(BooleanSupplier cond) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Installs each package as a launchable app labelled by its last name part. */
	static void install(String... pkgs) {
		Context app = RuntimeEnvironment.getApplication();
		for (String p : pkgs) {
			PackageInfo pi = new PackageInfo();
			pi.packageName = p;
			pi.applicationInfo = new ApplicationInfo();
			pi.applicationInfo.packageName = p;
			pi.applicationInfo.nonLocalizedLabel = p.substring(p.lastIndexOf('.') + 1);
			shadowOf(app.getPackageManager()).installPackage(pi);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName main = new ComponentName(p, p + ".Main");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		}
	}

	/** Installs the packages and runs one process for each beside the app's own; 47% of the memory is free. */
	static void runProcesses(String... pkgs) {
		install(pkgs);
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
		// the app's own process always runs
		list.add(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 999, new String[] {app.getPackageName()}));
		int pid = 1000;
		for (String p : pkgs) {
			ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(p, pid++, new String[] {p});
			info.uid = 10000 + pid;
			list.add(info);
		}
		shadowOf(am).setProcesses(list);
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		mem.totalMem = 1000L * 1024 * 1024;
		mem.availMem = 470L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(mem);
	}
}
