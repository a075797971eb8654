package com.ralralia.clean.lite.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.util.DensityUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UiHelper {

	/**
	 * The theme colors offered by the color picker, indexed by the saved theme index. Entry 0 is
	 * the default theme.
	 */
	public static int[] themeColors = new int[] {
			0xFF1E88E5, // blue
			0xFF00ACC1, // cyan
			0xFF43A047, // green
			0xFF7CB342, // light green
			0xFFFB8C00, // orange
			0xFFF4511E, // deep orange
			0xFFE53935, // red
			0xFFD81B60, // pink
			0xFF8E24AA, // purple
			0xFF546E7A, // blue grey
	};

	/**
	 * Push SDK service class name prefixes and the label shown for each SDK, read once from
	 * res/raw/push_services.txt ("prefix=label" lines, '#' starts a comment).
	 */
	private static List<String[]> pushServices;

	private static synchronized List<String[]> loadPushServices() {
		if (pushServices == null) {
			pushServices = new ArrayList<String[]>();
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(BaseApplication.getContext()
						.getResources().openRawResource(R.raw.push_services), "UTF-8"));
				String line;
				while ((line = in.readLine()) != null) {
					int eq = line.indexOf('=');
					if (!line.startsWith("#") && eq > 0) {
						pushServices.add(new String[] { line.substring(0, eq).trim(), line.substring(eq + 1).trim() });
					}
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pushServices;
	}

	/**
	 * An index outside the table, such as -1 for "no theme", gives the default color of entry 0.
	 */
	public static int getThemeColor(int index) {
		if (index < 0 || index >= themeColors.length) {
			index = 0;
		}
		return themeColors[index];
	}

	public static int getCurrentThemeColor() {
		return getThemeColor(Prefs.getThemeIndex());
	}

	public static int getColorRes(int colorResId) {
		return BaseApplication.getContext().getResources().getColor(colorResId);
	}

	public static String getStringRes(int stringResId) {
		return BaseApplication.getContext().getString(stringResId);
	}

	public static int dpToPx(Context context, float dp) {
		return DensityUtil.dpToPx(context, dp);
	}

	/**
	 * Closes the notification shade through the hidden StatusBarManager call (collapse before API
	 * 17, collapsePanels after). Where the system refuses, nothing happens.
	 */
	public static void collapseStatusBar() {
		try {
			Object service = BaseApplication.getContext().getSystemService("statusbar");
			Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
			Method collapse;
			if (Build.VERSION.SDK_INT <= 16) {
				collapse = statusBarManager.getMethod("collapse");
			} else {
				collapse = statusBarManager.getMethod("collapsePanels");
			}
			collapse.invoke(service);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The label of the push SDK that the service class belongs to, or "" when it is not a known
	 * push service.
	 */
	public static String getPushServiceLabel(String serviceClass) {
		if (serviceClass != null) {
			for (String[] entry : loadPushServices()) {
				if (serviceClass.startsWith(entry[0])) {
					return entry[1];
				}
			}
		}
		return "";
	}

	public static boolean isSystemApp(ApplicationInfo appInfo) {
		return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}
}
