/*
 * Handles Back inside the folder picker by moving its current path up one level and relisting,
 * until the path reaches the picker's root, where the key is left unhandled.
 */
package com.ralralia.clean.lite.func.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.io.File;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final FolderPickerDialog picker;

    BackKeyListener(FolderPickerDialog picker) {
        this.picker = picker;
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {

        // Only the down event moves up, so one press climbs exactly one level.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

            if (!this.picker.currentPath.equals(this.picker.rootPath)) {
                this.picker.currentPath = new File(picker.currentPath).getParent();
                this.picker.refresh();
                return true;
            }
        }
        return false;
    }
}
