package com.ralralia.clean.lite.func;

class BackstageLoadThread extends Thread {
    final BackstageServiceActivity activity;

    BackstageLoadThread(BackstageServiceActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        // Loading runs here, off the UI thread; the handler applies the results through message 0.
        this.activity.taskManager.refresh();
        this.activity.dataLoader.sendEmptyMessage(0);
        super.run();
    }
}
