/*
 * Hides the slim-view activity's bottom bar whenever a photo page reports a touch.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.ui.view.photoview.OnPhotoTouchListener;

class PhotoTouchListener implements OnPhotoTouchListener {

	final PhotoPagerAdapter adapter;

	PhotoTouchListener(PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPhotoTouch() {
		adapter.activity.hideBottomBar();
	}

}
