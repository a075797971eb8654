package com.ralralia.clean.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;

import com.ralralia.clean.db.CacheDatabase;
import com.ralralia.clean.lite.util.ProcessKiller;
import com.ralralia.clean.testing.TestHost;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for the old screens' tests: installed and running apps, their memory, and the
 * state a fresh process starts with.
 */
public final class OldHost {

	/** Total PSS the host reports for every process. */
	public static final long PROCESS_BYTES = 3000 * 1024;

	/** The host reports 3000 KB of total PSS for every process. */
	@Implements(ActivityManager.class)
	public static class ProcessMemoryShadow extends ShadowActivityManager {
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
				infos[i].dalvikPss = (int) (PROCESS_BYTES / 1024);
			}
			return infos;
		}
	}

	private OldHost() {
	}

	/** A fresh process: no bus, activity manager or rule database of an earlier test's application. */
	public static void freshProcess() {
		TestHost.freshEventBus();
		ReflectionHelpers.setStaticField(ProcessKiller.class, "activityManager", null);
		ReflectionHelpers.setStaticField(CacheDatabase.class, "instance", null);
	}

	/** Installs a launchable app labelled by the last part of its name. */
	public static PackageInfo install(String pkg, boolean system) {
		Context app = RuntimeEnvironment.getApplication();
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
		pi.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		shadowOf(app.getPackageManager()).installPackage(pi);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		return pi;
	}

	/** Sets the memory figures: total and free in MB. */
	public static void memory(long totalMb, long freeMb) {
		ActivityManager am = activityManager();
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		mem.totalMem = totalMb * 1024 * 1024;
		mem.availMem = freeMb * 1024 * 1024;
		shadowOf(am).setMemoryInfo(mem);
	}

	/** Installs the apps and runs one process for each beside the app's own. */
	public static void runProcesses(String... pkgs) {
		Context app = RuntimeEnvironment.getApplication();
		List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
		list.add(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 999, new String[] {app.getPackageName()}));
		int pid = 1000;
		for (String p : pkgs) {
			install(p, false);
			ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(p, pid++, new String[] {p});
			list.add(info);
		}
		shadowOf(activityManager()).setProcesses(list);
	}

	public static ActivityManager activityManager() {
		return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
	}
}
