/*
 * Handles the load-finished message that BackstageLoadThread sends after appInfoLoader.refresh, on
 * the handler's Looper thread where views can be changed. It resets the refresh UI, switches the
 * screen to SHOW, and then either creates the user and system adapters and hands them to their
 * fragments or, on later loads, swaps in the new lists and notifies. Last it marks the activity
 * ready and no longer started.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint( "HandlerLeak" )
class BackstageHandler extends Handler {

    final BackstageServiceActivity activity;

    BackstageHandler(BackstageServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The refresh button returns only when this load was started as a refresh.
                if (this.activity.refreshing) {
                    this.activity.refreshing = false;
                    this.activity.refreshButton.setVisibility(View.VISIBLE);
                }
                this.activity.updateState(DisplayState.SHOW);
                // On the first load the adapter is built from whatever the loader returns; if the
                // fragment is not set yet, the adapter is only stored on the activity.
                if (this.activity.userAppsAdapter == null) {
                    this.activity.userAppsAdapter = new BackstageAdapter(this.activity, this.activity.appInfoLoader.getUserApps());
                    if (this.activity.userAppsFragment != null) {
                        this.activity.userAppsFragment.setServiceData(this.activity.userAppsAdapter);
                    }
                } else if (this.activity.appInfoLoader.getUserApps() != null) {
                    this.activity.userAppsAdapter.setItems(this.activity.appInfoLoader.getUserApps());
                    this.activity.userAppsAdapter.notifyDataSetChanged();
                }
                if (this.activity.systemAppsAdapter == null) {
                    this.activity.systemAppsAdapter = new BackstageAdapter(this.activity, this.activity.appInfoLoader.getSystemApps());
                    if (this.activity.systemAppsFragment != null) {
                        this.activity.systemAppsFragment.setServiceData(this.activity.systemAppsAdapter);
                    }
                } else if (this.activity.appInfoLoader.getSystemApps() != null) {
                    this.activity.systemAppsAdapter.setItems(this.activity.appInfoLoader.getSystemApps());
                    this.activity.systemAppsAdapter.notifyDataSetChanged();
                }
                // The flags are set only after both adapters hold the new data.
                this.activity.ready = true;
                this.activity.started = false;
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
