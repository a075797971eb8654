package com.ralralia.clean.lite.func.dialog;

import android.graphics.drawable.Drawable;

/**
 * Callback interface for ImageLoader
 *
 */
public interface ImageCallback {

    /**
     * Called after an icon is loaded.
     */
    public void onLoaded(Drawable icon, String tag);

}
