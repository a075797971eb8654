/*
 * Delivers an asynchronously loaded app icon to one row of the app list adapter's child views.
 */
package com.ralralia.clean.lite.ui;

import android.graphics.drawable.Drawable;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class AppIconCallback2 implements ImageCallback {
    final AppListAdapter2 owner;
    final ItemViewHolder holder;

    AppIconCallback2(AppListAdapter2 owner, ItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onLoaded(Drawable drawable, String obj) {
        // Recycled rows get a new tag on rebind, so a late icon meant for another package is
        // dropped.
        if (obj.equals(holder.iconView.getTag())) {
            holder.iconView.setImageDrawable(drawable);
        }
    }
}
