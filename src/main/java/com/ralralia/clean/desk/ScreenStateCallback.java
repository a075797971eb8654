/*
 * Callback pair invoked when the screen turns on or off.
 */
package com.ralralia.clean.desk;

public interface ScreenStateCallback {
    public void onScreenOn();

    public void onScreenOff();
}
