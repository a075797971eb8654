/*
 * Receives an icon from ImageLoader and puts it on the row's ImageView only if the view's tag
 * still equals the requested key, because a recycled row may now show another package.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class ListIconCallback implements ImageCallback {
    final AppListAdapter2 adapter;
    final ImageView iconView;

    ListIconCallback(AppListAdapter2 adapter, ImageView iconView) {
        this.adapter = adapter;
        this.iconView = iconView;
    }

    @Override
    public void onLoaded(Drawable icon, String key) {
        if (key.equals(iconView.getTag())) {
            iconView.setImageDrawable(icon);
        }
    }
}
