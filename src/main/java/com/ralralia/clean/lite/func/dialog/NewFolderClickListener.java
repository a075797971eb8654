/*
 * Opens a second dialog asking for a new folder name when the picker's New folder button is
 * pressed; OK hands the text field to NewFolderConfirmListener, which reads it only at that
 * moment.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class NewFolderClickListener implements View.OnClickListener {
    final FolderPickerDialog picker;

    NewFolderClickListener(FolderPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View dialog) {
        EditText editText = new EditText(this.picker.context);
        new AlertDialog.Builder(this.picker.context).setTitle("New folder name")
                .setView(editText)
                .setPositiveButton("OK", new NewFolderConfirmListener(this, editText))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
