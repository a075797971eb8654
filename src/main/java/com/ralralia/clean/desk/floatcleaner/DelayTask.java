/*
 * Runs on a Timer thread and only posts a message to the owner's delayHandler, so the collapse
 * runs on that handler's thread.
 */
package com.ralralia.clean.desk.floatcleaner;

import java.util.TimerTask;

class DelayTask extends TimerTask {
    final MemoryFloatView owner;

    DelayTask(MemoryFloatView owner2) {
        this.owner = owner2;
    }

    @Override
    public void run() {
        this.owner.delayHandler.sendMessage(this.owner.delayHandler.obtainMessage());
    }
}
