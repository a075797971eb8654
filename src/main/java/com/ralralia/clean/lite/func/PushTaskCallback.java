/*
 * Task listener for a push toggle: it opens a cancellable progress dialog when the task starts
 * and, when the task ends or is cancelled, closes the dialog and re-reads the row's state.
 */
package com.ralralia.clean.lite.func;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.AppEntry;
import com.ralralia.clean.lite.func.scan.TaskListener;

class PushTaskCallback implements TaskListener {
    final PushExpandableAdapter adapter;
    final AppEntry child;
    final ChildViewHolder2 holder;

    PushTaskCallback(PushExpandableAdapter adapter, AppEntry child, ChildViewHolder2 holder) {
        this.adapter = adapter;
        this.child = child;
        this.holder = holder;
    }

    @Override
    public void onStart2(AsyncTask task) {
        // The tip names the action about to happen: a selected entry is being disabled and an
        // unselected one enabled, with the label filling the format.
        String tip = String.format(adapter.activity
                .getString(child.isSelected() ? R.string.tip_disable_push : R.string.tip_enable_push), child.getLabel());
        adapter.activity.dialogHelper.showTextDialog(tip, adapter.activity.getString(R.string.cancel), false,
                new PushCancelCallback(this, task));
    }

    @Override
    public void onProgress(Integer... values) {
    }

    @Override
    public void onCancel() {
        adapter.activity.dialogHelper.dismissTextDialog();
        // After a cancel the state is refreshed without the unsupported toast, as some services
        // may already have changed.
        adapter.refreshChildState(child, holder, false);
    }

    @Override
    public void onResult(Boolean result) {
        adapter.activity.dialogHelper.dismissTextDialog();
        // A null result only closes the dialog; true refreshes the row, allowing the toast if
        // nothing changed; false reports the action as not supported.
        if (null != result) {
            if (result) {
                adapter.refreshChildState(child, holder, true);
            } else if (!result) {
                Toast.makeText(adapter.activity.context, R.string.err_not_supported, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
