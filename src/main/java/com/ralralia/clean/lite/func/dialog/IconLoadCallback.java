package com.ralralia.clean.lite.func.dialog;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Applies an icon loaded later to the image view it was requested for.
 */
class IconLoadCallback implements ImageCallback {
    final PermissionListDialog outer;
    final ImageView imageView;

    IconLoadCallback(PermissionListDialog _this, ImageView _view) {
        outer = _this;
        imageView = _view;

    }

    @Override
    public void onLoaded(Drawable drawable, String key) {

        // only apply if the view still shows the icon this load was for
        if (key.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
