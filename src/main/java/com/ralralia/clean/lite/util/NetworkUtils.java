package com.ralralia.clean.lite.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralralia.clean.lite.BaseApplication;

public class NetworkUtils {

	/**
	 * True when the active network is connected; with wifiOnly it must also be Wi-Fi.
	 */
	public static boolean isNetworkAvailable(boolean wifiOnly) {
		ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return false;
		}
		return !wifiOnly || info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifiConnected() {
		return isNetworkAvailable(true);
	}
}
