/*
 * Image callback that puts a loaded icon into its view only while the view's tag still matches the
 * key, so results for an earlier key are dropped.
 */
package com.ralralia.clean.lite.func.dialog;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class AppIconCallback implements ImageCallback {

    final ImageView iconView;

    AppIconCallback(ImageView iconView) {
        this.iconView = iconView;
    }

    @Override
    public void onLoaded(Drawable d, String uri) {
        if (uri.equals(iconView.getTag())) {
            iconView.setImageDrawable(d);
        }
    }

}
