/*
 * Delivers an asynchronously loaded process icon to a row of ProcessListAdapter.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class IconLoadCallback2 implements ImageCallback {
    final ProcessListAdapter adapter;
    final ImageView iconView;

    IconLoadCallback2(ProcessListAdapter adapter, ImageView iconView) {
        this.adapter = adapter;
        this.iconView = iconView;
    }

    @Override
    public void onLoaded(Drawable drawable, String key) {
        // The drawable is applied only while the view's tag still equals the requested key, so a
        // recycled row now showing another process keeps its own icon.
        if (iconView.getTag().equals(key))
            iconView.setImageDrawable(drawable);
    }
}
