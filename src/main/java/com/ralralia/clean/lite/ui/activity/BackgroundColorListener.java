/*
 * Stores a background colour chosen in a dialog and applies it. One index into
 * UiHelper.themeColors drives both the saved preference and the root layout colour.
 */
package com.ralralia.clean.lite.ui.activity;

import com.ralralia.clean.lite.func.dialog.DialogCallback;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.UiHelper;

class BackgroundColorListener implements DialogCallback {

	final MainActivity activity;
	
	BackgroundColorListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
	}

	@Override
	public void onSelected(int i) {
		int index = i;
		// A negative index, or one at or past the array length, falls back to entry 0, so the
		// saved index and the array read stay in range.
		if (index < 0 || index >= UiHelper.themeColors.length) {
			index = 0;
		}
		Prefs.setThemeIndex(index);
		activity.rootLayout.setBackgroundColor(UiHelper.themeColors[index]);
	}
}
