package com.ralralia.clean.lite.util;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Sets up the process white list ("pwhite2", read by the process cleaners) on first start.
 */
public class DataCleaner {

	/**
	 * Replaces the white list with the apps a memory clean must leave running: the home launchers
	 * and the enabled input methods.
	 */
	public static void initProcessWhiteList(Context context) {
		List<String> whiteList = AppPackageUtils.getLauncherPackages(context);
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		for (InputMethodInfo info : inputManager.getEnabledInputMethodList()) {
			if (!whiteList.contains(info.getPackageName())) {
				whiteList.add(info.getPackageName());
			}
		}
		Prefs.saveList("pwhite2", whiteList);
	}
}
