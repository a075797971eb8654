package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint( "HandlerLeak" )
class BackstageHandler extends Handler {

    final BackstageServiceActivity activity;

    BackstageHandler(BackstageServiceActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 0: BackstageLoadThread has finished loading services.
            case 0:
                if (this.activity.refreshing) {
                    this.activity.refreshing = false;
                    // 0 is View.VISIBLE; the refresh button comes back once a refresh completes.
                    this.activity.refreshButton.setVisibility(View.VISIBLE);
                }
                this.activity.updateState(DisplayState.SHOW);
                // The first load creates the adapters and hands them to the cached fragments;
                // later loads only swap the lists.
                if (this.activity.firstTask == null) {
                    this.activity.firstTask = new BackstageAdapter(this.activity, this.activity.taskManager.getUserApps());
                    if (this.activity.cacheFirst != null) {
                        this.activity.cacheFirst.setServiceData(this.activity.firstTask);
                    }
                } else if (this.activity.taskManager.getUserApps() != null) {
                    this.activity.firstTask.setItems(this.activity.taskManager.getUserApps());
                    this.activity.firstTask.notifyDataSetChanged();
                }
                if (this.activity.secondTask == null) {
                    this.activity.secondTask = new BackstageAdapter(this.activity, this.activity.taskManager.getSystemApps());
                    if (this.activity.cacheSecond != null) {
                        this.activity.cacheSecond.setServiceData(this.activity.secondTask);
                    }
                } else if (this.activity.taskManager.getSystemApps() != null) {
                    this.activity.secondTask.setItems(this.activity.taskManager.getSystemApps());
                    this.activity.secondTask.notifyDataSetChanged();
                }
                // Both flags are set only after both lists are in place.
                this.activity.ready = true;
                this.activity.started = false;
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
