/*
 * Receives the folder path that is current when the picker's OK button is pressed.
 */
package com.ralralia.clean.lite.func.dialog;

public interface PathSelectedCallback {
    void onPathSelected(String path);
}
