/*
 * Runs on the handler's thread and passes the bitmap and the task's path spec to that task's
 * callback.
 */
package com.ralralia.clean.lite.func.dialog;

import android.graphics.Bitmap;

class PostResult implements Runnable {
    final LoadTask2 task;
    final Bitmap bitmap;

    PostResult(LoadTask2 task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.callback.onLoaded(bitmap, task.path);
    }
}
