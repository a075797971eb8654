/*
 * Sets a loaded icon on its image view only while the view's tag still equals the loaded key, and
 * ignores results that arrive after the view is retagged.
 */
package com.ralralia.clean.lite.func.dialog;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class FileIconCallback implements ImageCallback {

    final ImageView iconView;

    FileIconCallback(ImageView iconView) {
        this.iconView = iconView;
    }

    @Override
    public void onLoaded(Drawable d, String uri) {
        if (uri.equals(iconView.getTag())) {
            iconView.setImageDrawable(d);
        }
    }

}
