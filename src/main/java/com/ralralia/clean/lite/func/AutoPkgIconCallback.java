package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class AutoPkgIconCallback implements ImageCallback {
    final AutoPkgAdapter adapter;
    final ImageView iconView;

    AutoPkgIconCallback(AutoPkgAdapter adapter2, ImageView imageView) {
        this.adapter = adapter2;
        this.iconView = imageView;
    }

    @Override
    public void onLoaded(Drawable drawable, String str) {
        // Applies the icon only if the view still shows the same package; a recycled row has a new
        // tag.
        if (str.equals(this.iconView.getTag())) {
            this.iconView.setBackgroundDrawable(drawable);
        }
    }
}
