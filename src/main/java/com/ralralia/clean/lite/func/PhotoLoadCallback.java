/*
 * Shows an asynchronously loaded photo with a fade-in, but only in the PhotoView whose tag still
 * equals the load key.
 */
package com.ralralia.clean.lite.func;

import android.graphics.Bitmap;

import com.ralralia.clean.lite.func.dialog.LoadCallback;
import com.ralralia.clean.lite.func.dialog.ViewFader;
import com.ralralia.clean.lite.ui.view.photoview.PhotoView;

class PhotoLoadCallback implements LoadCallback {
	final PhotoPagerAdapter adapter;
	final PhotoView view;

	PhotoLoadCallback(PhotoPagerAdapter adapter, PhotoView view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onLoaded(Bitmap bitmap, String key) {
		if (key.equals(view.getTag())) {
			// Exceptions and errors from setting or fading the image are printed and swallowed so
			// a late load cannot crash the pager.
			try {
				view.setImageBitmap(bitmap);
				ViewFader.fadeIn(view);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

}
