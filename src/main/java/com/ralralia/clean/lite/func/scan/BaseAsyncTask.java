/*
 * Adapts a raw AsyncTask to TaskListener callbacks. Subclasses put their work in runInBackground,
 * and the lifecycle hooks forward start, progress, result and cancel to the listener given to
 * setListener. Each forward skips a null listener and prints, rather than rethrows, any exception
 * the listener raises. Results must be Boolean and progress values Integers, because the hooks
 * cast them.
 */
package com.ralralia.clean.lite.func.scan;

import android.os.AsyncTask;

import java.util.Arrays;

public class BaseAsyncTask extends AsyncTask {

    /**
     * The default returns null, which reaches the listener's onResult as null.
     */
    protected Boolean runInBackground(Void... params) {
        return null;
    }

    private TaskListener listener;

    public void setListener(TaskListener sl) {
        listener = sl;
    }

    protected void notifyResult(Boolean result) {
        try {
            if (listener != null) {
                listener.onResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void notifyProgress(Integer... values) {
        try {
            if (listener != null) {
                listener.onProgress(values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] arg0) {
        // execute() hands over an Object[], which is no Void[]; the parameters are never read.
        return runInBackground();
    }

    @Override
    protected void onCancelled() {
        try {
            // super runs before the listener is told.
            super.onCancelled();
            if (listener != null) {
                listener.onCancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast sits outside notifyResult's try, so a non-Boolean result throws here.
        notifyResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        try {
            if (listener != null) {
                listener.onStart2(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // publishProgress hands over an Object[] holding Integers.
        notifyProgress(Arrays.copyOf(values, values.length, Integer[].class));
    }
}
