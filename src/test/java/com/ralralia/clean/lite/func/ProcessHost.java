package com.ralralia.clean.lite.func;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.ralralia.clean.ui.OldHost;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The host's part for the memory screens' tests: installed apps, running processes and their memory.
 */
public final class ProcessHost {

	/** Private dirty memory the host reports for every process. */
	static final long PROCESS_BYTES = 2048 * 1024;

	/** What the host reports now; a test that changes it sets PROCESS_BYTES back. */
	static long processBytes = PROCESS_BYTES;

	/** The host reports processBytes of private dirty memory for every process. */
	@Implements(ActivityManager.class)
	public static class ProcessMemoryShadow extends ShadowActivityManager {
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
				infos[i].otherPrivateDirty = (int) (processBytes / 1024);
			}
			return infos;
		}
	}

	private ProcessHost() {
	}

	/** Installs each package as a launchable app labelled by its last name part. */
	static void install(String... pkgs) {
		for (String p : pkgs) {
			OldHost.install(p, false);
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
