package com.ralralia.clean.desk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the screen turning on and off for a service: a ScreenReceiver registered at
 * construction calls screenCallback, which hands screen-on to callback.onStart() and screen-off to
 * callback.onFinish(). Events before setCallback are dropped.
 */
class TaskWatcher {

    final ScreenStateCallback screenCallback = new ScreenStateCallback() {
        @Override
        public void onScreenOn() {
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void onScreenOff() {
            if (callback != null) {
                callback.onFinish();
            }
        }
    };

    private final Context context;
    private final ScreenReceiver receiver;
    private FloatTaskCallback callback;

    TaskWatcher(Context context) {
        this.context = context;
        receiver = new ScreenReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, filter);
    }

    void setCallback(FloatTaskCallback callback) {
        this.callback = callback;
    }

    void release() {
        callback = null;
        context.unregisterReceiver(receiver);
    }
}
