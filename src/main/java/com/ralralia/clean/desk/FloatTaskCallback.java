package com.ralralia.clean.desk;

/**
 * Told by TaskWatcher when the screen turns on (onStart) and off (onFinish).
 */
public interface FloatTaskCallback {
    void onStart();

    void onFinish();
}
