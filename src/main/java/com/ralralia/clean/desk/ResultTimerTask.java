/*
 * Timer task that posts message 4 to the view's handler, so the panel hides on the handler's
 * thread.
 */
package com.ralralia.clean.desk;

import java.util.TimerTask;

class ResultTimerTask
extends TimerTask {

    final FloatHandler handler;

    ResultTimerTask(FloatHandler floathandler) {
        super();
        handler = floathandler;
    }

    public void run() {
        handler.view.tickHandler.sendEmptyMessage(4);
    }
}
