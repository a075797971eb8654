/*
 * Callback that sets an icon from the image loader as an ImageView's background once the icon for
 * a given URI arrives.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class ApkIconCallback implements ImageCallback {

	final ImageView view;

	final FileBrowseAdapter adapter;

	ApkIconCallback(FileBrowseAdapter adapter, ImageView view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onLoaded(Drawable data, String uri) {
		// Rows are recycled, so the tag holds the URI last requested for this view; a mismatch or
		// a null tag means the icon is stale and is dropped.
		if (uri.equalsIgnoreCase((String) this.view.getTag())) {
			this.view.setBackgroundDrawable(data);
		}
	}
}
