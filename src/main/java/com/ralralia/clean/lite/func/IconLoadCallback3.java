/*
 * Applies an icon that was loaded for a child row, but only while the ImageView's tag still equals
 * the image key, ignoring case, so a recycled row keeps its newer icon.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class IconLoadCallback3 implements ImageCallback {

	IconLoadCallback3(ResGroupAdapter adapter, ImageView icon) {
		this.adapter = adapter;
		this.icon = icon;
	}

	final ResGroupAdapter adapter;
	final ImageView icon;

	@Override
	public void onLoaded(Drawable drawable, String imageUrl) {
		if (imageUrl.equalsIgnoreCase((String) icon.getTag())) {
			icon.setBackgroundDrawable(drawable);
		}
	}
}
