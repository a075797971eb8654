/*
 * Descends into the tapped subfolder by appending its name to the picker's current path and
 * relisting, e.g. '/storage/emulated/0' plus 'DCIM' gives '/storage/emulated/0/DCIM'.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ItemClickListener implements DialogInterface.OnClickListener {
    ItemClickListener(FolderPickerDialog picker) {
        this.picker = picker;
    }

    final FolderPickerDialog picker;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog aldialog = (AlertDialog) dialog;
        // The name comes from the dialog's own list adapter, which shows the picker's folders
        // list.
        this.picker.currentPath += "/"
                + aldialog.getListView().getAdapter()
                        .getItem(which);
        this.picker.refresh();
    }
}
