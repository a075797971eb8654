package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

/**
 * Delivered for the key set in AppListAdapter.getView. It holds only the view, not the item, and
 * compares keys at delivery time.
 */
class IconLoadCallback implements ImageCallback {
	final AppListAdapter adapter;
	final ImageView imageView;

	IconLoadCallback(AppListAdapter adapter,final ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onLoaded(Drawable drawable, String key) {
		// Only apply the icon if the view has not been recycled for another item
		if (key.equals(imageView.getTag())) {
			imageView.setBackgroundDrawable(drawable);
		}
	}

}
