/*
 * Waits about 750 ms (five sleeps of 150 ms) and then posts a DelayedMessageEvent with the task
 * tag and its message, which is empty when the task is built with the name alone.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.model.DelayedMessageEvent;

public class DelayedNotifyTask extends ActionTask {

    private String message = "";

    public DelayedNotifyTask(String name) {
        super(name);
    }

    public DelayedNotifyTask(String name, String msg) {
        super(name);
        message = msg;
    }

    @Override
    protected Integer doAction() {
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt ends the wait early, but the event below is still posted.
                break;
            }
        }
        notifyEvent(new DelayedMessageEvent(tag, message));
        return super.doAction();
    }
}
