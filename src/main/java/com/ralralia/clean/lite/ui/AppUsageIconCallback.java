/*
 * Delivers an asynchronously loaded process icon to a row of AppUsageAdapter.
 */
package com.ralralia.clean.lite.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

// Asynchronously acquire the icon call back
class AppUsageIconCallback implements ImageCallback {
	final AppUsageAdapter adapter;
	final ImageView iconView;

	AppUsageIconCallback(AppUsageAdapter adapter, ImageView iconView) {
		this.adapter = adapter;
		this.iconView = iconView;
	}

	@Override
	public void onLoaded(Drawable drawable, String path) {
		// The tag holds the "pkg:" path set in getView; a recycled row with another path ignores
		// the late icon.
		if (iconView.getTag().equals(path))
			iconView.setImageDrawable(drawable);
	}
}
