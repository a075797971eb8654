/*
 * Puts an asynchronously loaded icon into a row's image view of the package tree once loading
 * finishes.
 */
package com.ralralia.clean.lite.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class AppIconCallback implements ImageCallback {
	final ExpandableAppAdapter adapter;
	final ImageView iconView;

	AppIconCallback(ExpandableAppAdapter adapter, ImageView iconView) {
		this.adapter = adapter;
		this.iconView = iconView;
	}

	@Override
	public void onLoaded(Drawable drawable, String key) {
		// Recycled views carry another key by then, so a tag mismatch drops the stale icon.
		if (iconView.getTag().equals(key))
			iconView.setImageDrawable(drawable);
	}
}
