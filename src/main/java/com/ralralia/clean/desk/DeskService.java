/*
 * Background service that listens for two custom broadcast actions, watches the
 * accelerometer-rotation system setting and runs a DeskWatcher with a DeskCallback. Everything is
 * set up in onCreate and released in onDestroy, in matching pairs. window and enabled are
 * package-private, so other classes in the package can reach them.
 */
package com.ralralia.clean.desk;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

public class DeskService extends Service {
    private DeskReceiver receiver;
    DeskWindow window;
    private DeskWatcher watcher;
    private RotationObserver observer;
    boolean enabled = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new DeskReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Highest possible priority puts this receiver ahead of others when these actions arrive
        // as ordered broadcasts.
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction("ACTION_DESK_SHOW");
        filter.addAction("ACTION_DESK_HIDE");
        registerReceiver(receiver, filter);
        observer = new RotationObserver(this, this, new Handler());
        watcher = new DeskWatcher(this);
        watcher.setCallback(new DeskCallback(this));
        // Passing true also reports changes to URIs below the setting's URI.
        this.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
                observer);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        getContentResolver().unregisterContentObserver(observer);
        watcher.stop();
        // The window is not created here, so it may still be null at teardown.
        if (window != null) {
            window.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Passes START_STICKY in place of the received flags and returns whatever the base Service
        // gives.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

}
