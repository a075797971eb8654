/*
 * Enables or disables a package component on a background thread, showing a text dialog meanwhile.
 * The component is named package/label from the PackageItem, and isRunning picks the command: an
 * item not running gets "pm enable", a running one "pm disable". After a successful command the
 * real state is read back from PackageManager; on success the item's flag is flipped and the row
 * and summary redrawn, otherwise a two-button dialog is shown, handled by
 * ToggleDialogClickListener. execute must be given the item and the holder, in that order.
 */
package com.ralralia.clean.lite.func;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.util.ProcessKiller2;

class ToggleComponentTask extends AsyncTask {
    /**
     * Package-private so ToggleDialogClickListener can reach the item after the task ends.
     */
    PackageItem item;
    private PermissionAppsViewHolder holder;
    final AutoPkgActivity activity;

    ToggleComponentTask(AutoPkgActivity activity) {
        this.activity = activity;
    }

    /**
     * Background step; fewer than two params or a failed command return false.
     */
    protected Boolean toggleComponent(Object... params) {
        if (params != null && params.length >= 2) {
            this.item = (PackageItem) params[0];
            this.holder = (PermissionAppsViewHolder) params[1];
            // The label is used as the class name; e.g. package com.example.app with label
            // com.example.app.Receiver gives "com.example.app/com.example.app.Receiver".
            String component = this.item.getPackageName() + "/" + this.item.getLabel();
            if (ProcessKiller2.runCommand(this.activity, new StringBuilder(!this.item.isRunning()
                    ? "pm enable "
                    : "pm disable ").append(component).toString())) {
                ComponentName componentName = new ComponentName(this.item.getPackageName(),
                        this.item.getLabel());
                // Success means the new state differs from isRunning, so the command took effect.
                boolean enabled = this.activity.getPackageManager().getComponentEnabledSetting(componentName)
                        != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                // E.g. a running item after "pm disable" reads DISABLED, so enabled is false and
                // true != false returns true.
                return Boolean.valueOf(this.item.isRunning() != enabled);
            }
        }
        return Boolean.valueOf(false);
    }

    /**
     * Runs on the UI thread; the progress dialog is closed in both outcomes.
     */
    protected void handleResult(Boolean success) {
        this.activity.actionHelper.dismissTextDialog();
        if (success.booleanValue()) {
            // Flipped only on success, so the flag now matches the component state read back.
            this.item.setRunning(!this.item.isRunning());
            this.activity.updateItemView(this.item.isRunning(), this.holder);
            this.activity.summaryText.setText(this.activity.buildSummaryText());
            this.activity.adapter.notifyDataSetChanged();
            return;
        }
        this.activity.actionHelper.showButtonDialog(
                this.activity.getResources().getText(R.string.dialog_permission_change).toString(),
                this.activity.getResources().getText(R.string.dialog_permission_force_stop).toString(),
                new ToggleDialogClickListener(this));
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return toggleComponent(objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleResult((Boolean) obj);
    }

    @Override
    protected void onPreExecute() {
        // Shown before doInBackground starts, so the dialog covers the whole command.
        this.activity.actionHelper.showTextDialog(
                this.activity.getResources().getText(R.string.dialog_permission_change).toString(),
                null, false);
    }
}
