/*
 * Receives each periodic update from ScreenMonitor, which passes itself as the argument.
 */
package com.ralralia.clean.desk;

public interface StateListener {
    void onUpdate(ScreenMonitor smc);
}
