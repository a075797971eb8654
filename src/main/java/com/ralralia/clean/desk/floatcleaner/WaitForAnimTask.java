/*
 * Waits off the main thread for MemoryFloatView.animDone, polling every sleepMillis ms, then shows
 * the cleaning result from onPostExecute.
 */
package com.ralralia.clean.desk.floatcleaner;

import android.os.AsyncTask;
import android.os.SystemClock;

class WaitForAnimTask extends AsyncTask<Void, Void, Void> {
    final MemoryFloatView owner;

    WaitForAnimTask(MemoryFloatView owner2) {
        this.owner = owner2;
    }

    @Override
    protected Void doInBackground(Void... args) {
        int countdown = 0;
        while (!this.owner.animDone) {
            countdown++;
            SystemClock.sleep(this.owner.sleepMillis);
            // The loop stops after 1001 polls even if animDone stays false.
            if (countdown > 1000) //5s
                break;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Shows the result whether animDone was set or the limit was reached.
        this.owner.switchState(true, true);
    }

    @Override
    protected void onProgressUpdate(Void... args) {
        this.owner.update();
    }
}
