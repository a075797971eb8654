/*
 * Worker thread that waits one second and then stops the presenter's scan; message 0 in
 * FloatHandler starts it.
 */
package com.ralralia.clean.desk;

import android.os.SystemClock;

class DelayedCleanThread
extends Thread {

    final FloatHandler handler;

    DelayedCleanThread(FloatHandler floathandler) {
        super();
        handler = floathandler;
    }

    public void run() {
        SystemClock.sleep(1000l);
        handler.view.presenter.stopScan();
    }
}
