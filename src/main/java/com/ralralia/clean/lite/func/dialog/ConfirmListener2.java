/*
 * Wires the picker's OK button to its callback, handing over the folder the user has navigated to.
 */
package com.ralralia.clean.lite.func.dialog;

import android.content.DialogInterface;

class ConfirmListener2 implements DialogInterface.OnClickListener {
    final FolderPickerDialog picker;

    ConfirmListener2(FolderPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no callback, OK simply closes the dialog.
        if (this.picker.callback != null)
            this.picker.callback.onPathSelected(this.picker.currentPath);
    }
}
