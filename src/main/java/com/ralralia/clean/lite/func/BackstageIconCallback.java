/*
 * Sets a loaded icon as the ImageView's image only while the view's tag still equals the requested
 * key, so a recycled row is not given another package's icon.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class BackstageIconCallback implements ImageCallback {
    final ImageView iconView;
    final BackstageAdapter adapter;

    BackstageIconCallback(BackstageAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.iconView = imageView;
    }

    @Override
    public void onLoaded(Drawable drawable, String key) {
        if (key.equals(this.iconView.getTag())) {
            this.iconView.setImageDrawable(drawable);
        }
    }
}
