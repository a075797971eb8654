/*
 * Handles the failure dialog's buttons for ToggleComponentTask, reaching the task's activity and
 * item: cancel opens the package's settings and confirm uninstalls the package, the dialog being
 * closed first either way.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.R;

class ToggleDialogClickListener implements View.OnClickListener {
    final ToggleComponentTask task;

    ToggleDialogClickListener(ToggleComponentTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        this.task.activity.actionHelper.dismissButtonDialog();
        // Any other view id only closes the dialog.
        switch (view.getId()) {
            case R.id.dialog_btn_cancel:
                this.task.activity.packageList.openPackageSettings(this.task.item);
                break;
            case R.id.dialog_btn_confirm:
                this.task.activity.packageList.uninstallPackage(this.task.item);
                break;
            default:
                break;
        }
    }
}
