/*
 * Receives a decoded bitmap together with the path spec it was loaded for.
 */
package com.ralralia.clean.lite.func.dialog;

import android.graphics.Bitmap;

public interface LoadCallback {
    void onLoaded(Bitmap bitmap, String src);
}
