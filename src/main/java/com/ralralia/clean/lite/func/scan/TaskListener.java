/*
 * Callbacks that BaseAsyncTask forwards from its AsyncTask lifecycle: start with the task itself,
 * progress, result and cancellation.
 */
package com.ralralia.clean.lite.func.scan;

import android.os.AsyncTask;

public interface TaskListener {
    public void onStart2(AsyncTask asyncTask);

    public void onResult(Boolean result);

    public void onProgress(Integer... values);

    public void onCancel();
}
