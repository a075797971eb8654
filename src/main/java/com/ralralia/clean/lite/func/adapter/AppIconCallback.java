/*
 * Sets a loaded package icon as the ImageView's background only when the view's tag still equals
 * the key, case-sensitively; a view since rebound to another package has a new tag, so the stale
 * icon is dropped.
 */
package com.ralralia.clean.lite.func.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class AppIconCallback implements ImageCallback {
    final AppListAdapter adapter;
    final ImageView imageView;

    AppIconCallback(AppListAdapter appListAdapter, ImageView imageView) {
        adapter = appListAdapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Drawable drawable, String s) {
        if(s.equals(imageView.getTag())) {
            imageView.setBackgroundDrawable(drawable);
        }
    }
}
