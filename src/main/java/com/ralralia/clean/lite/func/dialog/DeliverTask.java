/*
 * Runs on the loader's handler thread and hands one loaded drawable and its cache key to the
 * callback that requested it.
 */
package com.ralralia.clean.lite.func.dialog;

import android.graphics.drawable.Drawable;

class DeliverTask implements Runnable {

    final LoadTask task;
    final Drawable drawable;

    DeliverTask(LoadTask task, Drawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        task.callback.onLoaded(drawable, task.key);
    }
}
