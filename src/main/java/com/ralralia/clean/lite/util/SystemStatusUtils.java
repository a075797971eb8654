package com.ralralia.clean.lite.util;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

public class SystemStatusUtils {

	/**
	 * Total and used memory of the device, with its free percentage worked out by StorageMeter.
	 */
	public static StorageMeter getMemoryStatus(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		StorageMeter meter = new StorageMeter();
		meter.setTotalBytes(memoryInfo.totalMem);
		meter.addUsedBytes(memoryInfo.totalMem - memoryInfo.availMem);
		return meter;
	}

	/**
	 * 0 is manual brightness, 1 automatic.
	 */
	public static int getScreenBrightnessMode(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
	}

	public static void setScreenBrightnessMode(Context context, int mode) {
		try {
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		} catch (Exception e) {
			// Writing system settings needs the WRITE_SETTINGS grant.
			e.printStackTrace();
		}
	}

	/**
	 * 0 to 255.
	 */
	public static int getScreenBrightness(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 0);
	}

	public static void setScreenBrightness(Context context, int brightness) {
		try {
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, brightness);
		} catch (Exception e) {
			// Writing system settings needs the WRITE_SETTINGS grant.
			e.printStackTrace();
		}
	}
}
