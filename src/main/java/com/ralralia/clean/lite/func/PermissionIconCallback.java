/*
 * Sets a loaded icon as the background of a PermissionAdapter row, but only if the view is still
 * tagged with the same key, since the row may have been recycled for another app meanwhile.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class PermissionIconCallback implements ImageCallback {
    final PermissionAdapter adapter;
    final ImageView iconView;

    PermissionIconCallback(PermissionAdapter adapter, ImageView iconView) {
        this.adapter = adapter;
        this.iconView = iconView;
    }

    @Override
    public void onLoaded(Drawable icon, String keyword) {
        if (keyword.equals(iconView.getTag())) {
            iconView.setBackgroundDrawable(icon);
        }
    }
}
