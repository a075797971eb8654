/*
 * Forwards the system screen-on and screen-off broadcasts to the screenCallback held by the given
 * TaskWatcher; any other action is ignored.
 */
package com.ralralia.clean.desk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 屏幕接受器 **/
class ScreenReceiver extends BroadcastReceiver {

    final TaskWatcher watcher;

    ScreenReceiver( TaskWatcher taskWatcher) {
        watcher = taskWatcher;

    }

    /**
     * Holds the most recent action and is overwritten on each broadcast.
     */
    private String action = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        action = intent.getAction();

        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            watcher.screenCallback.onScreenOn();

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            watcher.screenCallback.onScreenOff();
        }
    }

}
