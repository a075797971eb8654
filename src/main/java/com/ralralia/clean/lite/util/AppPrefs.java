package com.ralralia.clean.lite.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralralia.clean.lite.BaseApplication;

/**
 * Remembers the unknown push service names that were already reported, one key per name.
 */
public class AppPrefs {

	private static SharedPreferences getPushNames() {
		return BaseApplication.getContext().getSharedPreferences("pushnames", Context.MODE_PRIVATE);
	}

	public static boolean hasRecordedPushName(String name) {
		return getPushNames().contains(name);
	}

	public static void recordPushName(String name) {
		getPushNames().edit().putBoolean(name, true).commit();
	}
}
