/*
 * Static switch that reads and sets the showing-progress flag on the shared BaseApplication
 * instance, so every caller sees the same value.
 */
package com.ralralia.clean.lite.func.cache;

import com.ralralia.clean.lite.BaseApplication;

public class AppSwitch {

	public static boolean isEnabled() {
		return BaseApplication.getInstance().isShowingProgress();
	}

	public static void enable() {
		BaseApplication.getInstance().setShowingProgress(true);
	}

	public static void disable() {
		BaseApplication.getInstance().setShowingProgress(false);
	}

}
