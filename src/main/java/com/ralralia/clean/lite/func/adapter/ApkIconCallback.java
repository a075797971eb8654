/*
 * Applies a loaded APK icon to a row's arrow image, but only if that image's tag still matches the
 * key, ignoring case; a row rebound meanwhile carries another tag and keeps its image.
 */
package com.ralralia.clean.lite.func.adapter;

import android.graphics.drawable.Drawable;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class ApkIconCallback implements ImageCallback {
	final TrashListAdapter adapter;
	final RowViewHolder holder;

	ApkIconCallback(TrashListAdapter trashlistadapter,
			RowViewHolder holder) {
		adapter = trashlistadapter;
		this.holder = holder;
	}

	@Override
	public void onLoaded(Drawable drawable, String s) {
		if (s.equalsIgnoreCase((String) holder.arrowImage.getTag())) {
			holder.arrowImage.setImageDrawable(drawable);
		}
	}
}
