/*
 * Cancel-button callback for the push progress dialog that cancels the running task and changes
 * the dialog text to a cancelling message.
 */
package com.ralralia.clean.lite.func;

import android.os.AsyncTask;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.dialog.DialogCallback;

class PushCancelCallback implements DialogCallback {
    final PushTaskCallback owner;
    final AsyncTask task;

    PushCancelCallback(PushTaskCallback owner, AsyncTask task) {
        this.owner = owner;
        this.task = task;
    }
    @Override
    public void onConfirm() {
        // The guard stops repeated taps from cancelling again or resetting the text; cancel(true)
        // also interrupts the worker thread if it is running.
        if (!task.isCancelled()) {
            task.cancel(true);
            owner.adapter.activity.dialogHelper.updateTextDialog(owner.adapter.activity.getString(R.string.msg_cancel));
        }
    }

    @Override
    public void onSelected(int selIndex) {
        
    }
}
