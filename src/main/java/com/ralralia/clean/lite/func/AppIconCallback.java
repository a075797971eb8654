/*
 * Gives a loaded app icon to a list row's ImageView. It applies the icon only if the view still
 * carries the same key, so a recycled row keeps its current icon.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class AppIconCallback implements ImageCallback {
	
	final SysPkgAdapter adapter;
	final ImageView view;
	
	AppIconCallback(SysPkgAdapter adapter, ImageView view){
		this.adapter = adapter;
		this.view = view;
	}
	
	@Override
	public void onLoaded(Drawable d, String key) {
		if (key.equals(view.getTag())) {
			view.setBackgroundDrawable(d);
		}
	}

}
