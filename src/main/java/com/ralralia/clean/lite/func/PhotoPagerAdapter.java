/*
 * Supplies the pages of the slim-view photo ViewPager. Each page inflates a layout and tags its
 * PhotoView with a key built from the image path. It then shows whatever bitmap the thumbnail
 * loader returns at once and lets PhotoLoadCallback apply the loaded one later. The page count
 * comes from the activity's image manager, and a touch on a photo hides the bottom bar.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.R;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralralia.clean.lite.func.dialog.ThumbnailLoader;
import com.ralralia.clean.lite.func.dialog.ViewFader;
import com.ralralia.clean.lite.ui.view.photoview.PhotoView;

class PhotoPagerAdapter extends PagerAdapter {

	private ThumbnailLoader imageLoader;
	
	final SlimViewActivity activity;

	public PhotoPagerAdapter(SlimViewActivity activity) {
		super();
		this.activity = activity;
		this.imageLoader = ThumbnailLoader.create(activity);
	}
	
	public void releaseMemory(){
		imageLoader.reset();
		// The loader is reset first so its bitmaps are dropped before a collection is requested.
		System.gc();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return activity.manager.getImageCount();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
		// a removed or moved image never keeps a stale page.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = activity.inflater.inflate(R.layout.activity_slim_main_photo_item, null);
		PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
		// For example, an image with path2 "/a.jpg" gets the key "0:/a.jpg", the same string the
		// load callback compares against the tag.
		String key = "0:" + activity.manager.getItemAt(position).path2;
		photoView.setTag(key);

		photoView.setOnPhotoTouchListener(new PhotoTouchListener(this));

		// The returned bitmap is shown at once; the callback replaces it only while the tag still
		// matches this key.
		Bitmap cached = imageLoader.loadAsync(key, new PhotoLoadCallback(this, photoView));
		photoView.setImageBitmap(cached);
		ViewFader.fadeIn(photoView);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
