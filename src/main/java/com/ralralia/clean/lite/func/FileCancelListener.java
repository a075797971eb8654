/*
 * Cancelling the dialog deletes the selected files only when the progress dialog's confirmed flag
 * is set; any exception from the delete is printed and swallowed.
 */
package com.ralralia.clean.lite.func;

import android.content.DialogInterface;

class FileCancelListener implements DialogInterface.OnCancelListener {
  final ShowFilesActivity activity;

  FileCancelListener(ShowFilesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (this.activity.progressDialog.confirmed) {
      try {
        this.activity.deleteSelected();
      } catch (final Exception e) {
        e.printStackTrace();
      }
    }
  }
}
