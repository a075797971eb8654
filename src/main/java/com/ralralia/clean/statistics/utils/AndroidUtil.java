package com.ralralia.clean.statistics.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ralralia.clean.lite.BaseApplication;

/**
 * Device facts sent with the statistics. Every value is a String; "" when the device gives none.
 */
public class AndroidUtil {

	/** The Android ID of the device. */
	public static String getUdid(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * The IMEI. Needs READ_PHONE_STATE; since Android 10 the system refuses it to ordinary apps,
	 * which gives "".
	 */
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
		}
		return imei == null ? "" : imei;
	}

	/** The Android release, e.g. "4.4.2". */
	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/** The MAC address of the Wi-Fi interface as WifiManager reports it. */
	public static String getWifiMacAddress(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		if (info == null || info.getMacAddress() == null) {
			return "";
		}
		return info.getMacAddress();
	}

	/** The screen resolution in pixels, width*height, e.g. "480*800". */
	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** The type of the active network ("WIFI", "MOBILE"...), "" when offline. */
	public static String getNetworkTypeName() {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return "";
		}
		return ni.getTypeName();
	}

}
