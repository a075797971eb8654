/*
 * Stops another app's processes through ActivityManager. cleanProcesses stops each service listed
 * on the item, force-stops the item's process name, then asks killBackgroundProcesses to kill each
 * ignored name. The ActivityManager is fetched once from the application context and cached.
 * killProcessById sends a kill to a single pid.
 */
package com.ralralia.clean.lite.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.func.appscan.AppProcessItem;

import java.util.List;

public class ProcessKiller {
	/**
	 * Filled lazily by getActivityManager from the application context.
	 */
	private static ActivityManager activityManager = null;

	private static PackageManager packageManager = null;

	private static ActivityManager getActivityManager() {
		if (activityManager == null) {
			activityManager = (ActivityManager) BaseApplication.getContext().getSystemService(
					Context.ACTIVITY_SERVICE);
		}
		return activityManager;
	}

	/**
	 * Calls restartPackage and then killBackgroundProcesses. Only SecurityException is caught, so
	 * a missing kill permission is logged instead of thrown.
	 */
	private static void forceStopPackage(ActivityManager activityManager,
			String packageName) {
		try {
			activityManager.restartPackage(packageName);
			activityManager.killBackgroundProcesses(packageName);

		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each stopService call has its own try, so one failing service does not stop the rest.
	 * getPids and getIgnoredNames must not return null, since their sizes are read directly.
	 */
	public static void cleanProcesses(AppProcessItem processItem) {

		List<ComponentName> serviceList = processItem.getComponents();
		if (serviceList != null) {
			for (ComponentName component : serviceList) {
				Intent mIntent = new Intent();
				mIntent.setComponent(component);
				try {
					BaseApplication.getContext().stopService(mIntent);

				} catch (Exception iae) {
				}
			}
		}
		ActivityManager activityManager = getActivityManager();
		forceStopPackage(getActivityManager(), processItem.getProcessName());
		List<Integer> pids = processItem.getPids();
		for (int i = 0; i < pids.size(); i++) {
		}

		// These calls are outside any try, so a SecurityException here reaches the caller, unlike
		// the calls inside forceStopPackage.
		List<String> ignoredNames = processItem.getIgnoredNames();
		for (int i = 0; i < ignoredNames.size(); i++) {
			activityManager.killBackgroundProcesses(ignoredNames.get(i));
			activityManager.killBackgroundProcesses(ignoredNames.get(i));
			activityManager.killBackgroundProcesses(ignoredNames.get(i));
		}
	}

	/**
	 * The Integer is unboxed, so a null pid throws NullPointerException.
	 */
	public static void killProcessById(Integer pid) {
		android.os.Process.killProcess(pid.intValue());
	}

	/**
	 * The first killBackgroundProcesses call is not guarded, so a SecurityException there reaches
	 * the caller before forceStopPackage runs.
	 */
	public static void killBackgroundPackage(String processName) {
		ActivityManager activityManager = getActivityManager();
		activityManager.killBackgroundProcesses(processName);

		forceStopPackage(activityManager, processName);
	}

}
