/*
 * Applies a loaded icon to the view only if the view's tag equals the delivered key; results for a
 * key the view no longer shows are ignored.
 */
package com.ralralia.clean.lite.func.dialog;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ItemIconCallback implements ImageCallback {

    final ImageView iconView;

    ItemIconCallback(ImageView iconView) {
        this.iconView = iconView;
    }

    @Override
    public void onLoaded(Drawable d, String uri) {
        if (uri.equals(iconView.getTag())) {
            iconView.setImageDrawable(d);
        }
    }

}
