package com.ralralia.clean.lite.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

/**
 * Applies a loaded icon only if the view's tag still equals the requested name, so a recycled row
 * never shows another app's icon.
 */
class SystemIconCallback implements ImageCallback {
    final SystemAppAdapter adapter;
    final ImageView iconView;

    SystemIconCallback(SystemAppAdapter adapter, ImageView iconView) {
        this.adapter = adapter;
        this.iconView = iconView;
    }

    @Override
    public void onLoaded(Drawable dr, String imageName) {
        if (imageName.equals(iconView.getTag())) {
            iconView.setBackgroundDrawable(dr);
        }
    }
}
