/*
 * Receives a loaded drawable and sets it on the ImageView only if the view's tag still equals the
 * requested key. A row recycled for another package therefore keeps its own icon.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class IconLoadCallback4 implements ImageCallback{

    final ImageView view;
    final AppWhiteAdapter adapter;

    IconLoadCallback4(AppWhiteAdapter adapter, ImageView view) {
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public void onLoaded(Drawable drawable, String key) {
        if(key.equals(this.view.getTag())){
            this.view.setImageDrawable(drawable);
        }
    }

}
