package com.ralralia.clean.util;

import android.os.Build;

/**
 * Device facts the old web screens put in their addresses.
 */
public class DeviceInfo {

	/**
	 * The device model with spaces replaced, so it can stand in a URL, e.g. "Pixel_7".
	 */
	public static String getDeviceModel() {
		String model = Build.MODEL;
		if (model == null) {
			return "";
		}
		return model.replace(' ', '_');
	}
}
