/*
 * Runs appInfoLoader.refresh off the UI thread, then sends message 0 so BackstageHandler updates
 * the views; if refresh throws, no message is sent.
 */
package com.ralralia.clean.lite.func;

class BackstageLoadThread extends Thread {
    final BackstageServiceActivity activity;

    BackstageLoadThread(BackstageServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.appInfoLoader.refresh();
        this.activity.loadHandler.sendEmptyMessage(0);
        super.run();
    }
}
