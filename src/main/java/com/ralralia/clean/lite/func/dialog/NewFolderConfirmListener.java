/*
 * Creates the typed folder under the picker's current path and, on success, moves the picker into
 * it and relists; otherwise a short toast names the failure.
 */
package com.ralralia.clean.lite.func.dialog;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class NewFolderConfirmListener implements DialogInterface.OnClickListener {

    final NewFolderClickListener owner;
    final EditText input;

    NewFolderConfirmListener(NewFolderClickListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newFolderName = this.input.getText().toString();
        // An empty name yields currentPath plus '/', which already exists, so createFolder returns
        // false and the toast shows.
        if (this.owner.picker.createFolder(this.owner.picker.currentPath + "/" + newFolderName)) {
            this.owner.picker.currentPath = this.owner.picker.currentPath + "/" +  newFolderName;
            this.owner.picker.refresh();
        } else {
            Toast.makeText(this.owner.picker.context,
                    "Failed to create '" + newFolderName + "' folder", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
