/*
 * Background job that loads one key's drawable, caches it and posts its delivery to the callback.
 */
package com.ralralia.clean.lite.func.dialog;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

class LoadTask implements Runnable {
    final ImageLoader loader;
    final ImageCallback callback;
    final String key;

    LoadTask(ImageLoader loader, String uri, ImageCallback callback) {
        this.loader = loader;
        this.key = uri;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Any exception ends the task silently: nothing is cached and the callback never fires, so
        // the caller keeps its default icon.
        try {
            Drawable d = loader.loadDrawable(key);
            if (d != null) {
                loader.cache.put(key, new SoftReference<Drawable>(d));
                // deliver the drawable to the callback on the handler's thread.
                loader.handler.post(new DeliverTask(this, d));
            }
        } catch (Exception ex) {
        }
    }

}
