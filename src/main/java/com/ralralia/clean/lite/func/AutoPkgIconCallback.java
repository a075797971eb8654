/*
 * Receives a loaded icon and sets it as the row ImageView's background only when the key still
 * equals the view's tag, so a recycled view now showing another package keeps its own icon.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class AutoPkgIconCallback implements ImageCallback {
    final AutoPkgAdapter adapter;
    final ImageView iconView;

    AutoPkgIconCallback(AutoPkgAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.iconView = imageView;
    }

    @Override
    public void onLoaded(Drawable drawable, String key) {
        if (key.equals(this.iconView.getTag())) {
            this.iconView.setBackgroundDrawable(drawable);
        }
    }
}
