/*
 * Runs on ThumbnailLoader's pool: decodes a path spec, caches a soft reference under that spec and
 * posts the callback to the handler's thread; a null bitmap or any exception leaves the callback
 * uncalled.
 */
package com.ralralia.clean.lite.func.dialog;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

class LoadTask2 implements Runnable {
    final ThumbnailLoader owner;
    final String /* imagePathSpec */path;
    final LoadCallback callback;

    LoadTask2(ThumbnailLoader task, String path, LoadCallback callback) {
        this.owner = task;
        this.path = path;

        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Bitmap bm = owner.decodeSpec(path);
            if (bm != null) {
                owner.cache.put(path, new SoftReference<Bitmap>(bm));
                owner.handler.post(new PostResult(this, bm));
            }
        } catch (Exception e) {
        }

    }
}
