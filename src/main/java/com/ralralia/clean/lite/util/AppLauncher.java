/*
 * Launches the camera, sound recorder, calculator or clock app and returns whether an activity
 * start went through. The calculator and clock openers first read a package (and for the clock, a
 * class) from Prefs; when that value is empty they scan installed packages for a name substring.
 * Only openClock writes the package and class it used back to Prefs, and only after a successful
 * start. Each public opener takes a newtask flag that adds FLAG_ACTIVITY_NEW_TASK, which Android
 * requires when the Context is not an Activity.
 */
package com.ralralia.clean.lite.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.List;

public class AppLauncher {

	/**
	 * Returns the first installed package, in getInstalledPackages order, whose lowercased name
	 * contains "calculator". Returns "" when listing fails or nothing matches, which
	 * openCalculator treats as "no calculator".
	 */
	private static String findCalculatorPackage(Context context) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> appList = null;
		try {
			// Flags 0 is enough here because only package names are checked, so no activity
			// details are requested.
			appList = pm.getInstalledPackages(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (appList != null) {
			for (int i = 0; i < appList.size(); i++) {
				String packageName = appList.get(i).packageName.toLowerCase();
				if (packageName.indexOf("calculator") != -1) {
					return packageName;
				}
			}
		} else {
			return "";
		}
		return "";

	}

	/**
	 * Starts the still-image camera action and returns true only if startActivity did not throw,
	 * for example when no app handles the action.
	 */
	public static boolean openCamera(Context context, boolean newtask) {
		boolean result = false;
		Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
		if (null != intent) {
			if (newtask) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(intent);
				result = true;
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Candidates are packages whose name contains "clock", "xtime" or "alarm" but not "widget". A
	 * candidate with activities is taken only if its first declared activity name contains "clock"
	 * or "alarm"; otherwise the scan goes on. A candidate with no activities is taken with an
	 * empty class name. Returns an empty ComponentTarget when nothing matches, and null only when
	 * listing failed. Example: a package "com.android.deskclock" whose first activity is
	 * "com.android.deskclock.DeskClock" is chosen.
	 */
	private static ComponentTarget findClockComponent(Context context) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> appList = null;
		try {
			// GET_ACTIVITIES fills packageInfo.activities so the activity names can be checked.
			appList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (appList != null) {
			ComponentTarget target = new ComponentTarget();
			for (int i = 0; i < appList.size(); i++) {
				PackageInfo packageInfo = appList.get(i);
				String packageName = packageInfo.packageName.toLowerCase();
				if (packageName.indexOf("clock") != -1
						|| packageName.indexOf("xtime") != -1
						|| packageName.indexOf("alarm") != -1) {
					if (packageName.indexOf("widget") == -1) {
						// An empty activities array makes index 0 throw; the catch logs it and the
						// scan moves to the next package.
						try {
							if (packageInfo.activities != null) {
								String componentName = packageInfo.activities[0].name;
								if (componentName != null) {
									if (componentName.toLowerCase().indexOf(
											"clock") != -1
											|| componentName.toLowerCase()
													.indexOf("alarm") != -1) {
										// Stores the package name in its original case, not the
										// lowercased copy used for matching.
										target.packageName = packageInfo.packageName;
										target.className = componentName;
										break;
									}
								}
							} else {
								target.packageName = packageInfo.packageName;
								target.className = "";
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			return target;
		}
		return null;

	}

	/**
	 * Prefers the launch intent of the com.android.soundrecorder package and falls back to the
	 * generic RECORD_SOUND_ACTION when that package has no launch intent.
	 */
	public static boolean openSoundRecorder(Context context, boolean newtask) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				"com.android.soundrecorder");
		if (null == intent) {
			intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
		}
		if (intent != null) {
			if (newtask) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(intent);
				return true;
			} catch (Exception e) {
			}
		}
		return false;
	}

	public static boolean openCalculator(Context context, boolean newtask) {
		String packageName = Prefs.getSavedCalculatorPackage();
		// A null saved value does not equal "", so it skips the scan and is then rejected by the
		// isEmpty check below.
		if ("".equalsIgnoreCase(packageName)) {
			packageName = findCalculatorPackage(context);
		}
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {

			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(packageName);
			// getLaunchIntentForPackage gives null when the package has no launcher entry, which
			// ends in false.
			if (intent != null) {
				if (newtask) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean openClock(Context context, boolean newtask) {
		String packageName = Prefs.getSavedClockPackage();
		String className = Prefs.getSavedClockClass();

		// A non-empty saved package is used together with the saved class, even when that class is
		// empty.
		if ("".equalsIgnoreCase(packageName)) {
			ComponentTarget target = findClockComponent(context);
			if (target == null) {
				return false;
			}
			packageName = target.packageName;
			className = target.className;
			if (TextUtils.isEmpty(packageName)) {
				return false;
			}
		}
		Intent intent = null;
		// With no class name, the package's launch intent is tried first.
		if (TextUtils.isEmpty(className)) {
			intent = context.getPackageManager().getLaunchIntentForPackage(
					packageName);
		}
		// Reached when a class is known or the package has no launch intent; builds an explicit
		// component from the package and class, which may be empty.
		if (null == intent) {
			intent = new Intent();
			ComponentName cn = new ComponentName(packageName, className);
			intent.setComponent(cn);
		}
		if (newtask) {
			// addFlags keeps any flags already on a launch intent.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		try {
			context.startActivity(intent);
			// Saving only after a successful start means later calls skip the package scan and
			// reuse a component that is known to work.
			Prefs.setSavedClockPackage(packageName);
			Prefs.setSavedClockClass(className);
			return true;
		} catch (Exception e) {
		}
		
		
		return false;
	}

}
