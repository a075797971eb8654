/*
 * Delivers a loaded file icon to one row's icon view as its background, but only while the view's
 * tag still equals the key it was requested with, so recycled rows keep their own icon.
 */
package com.ralralia.clean.lite.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class IconLoadCallback2 implements ImageCallback {
    final FileListAdapter adapter;
    final ImageView iconView;
    IconLoadCallback2(FileListAdapter adapter, ImageView iconView) {
        this.adapter = adapter;
        this.iconView = iconView;
    }
    @Override
    public void onLoaded(Drawable drawable, String path) {
        if (iconView.getTag().equals(path)) {
            iconView.setBackgroundDrawable(drawable);
        }
    }
}
