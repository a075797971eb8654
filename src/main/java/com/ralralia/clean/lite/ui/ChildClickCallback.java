package com.ralralia.clean.lite.ui;

import android.os.AsyncTask;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ChildItem;
import com.ralralia.clean.lite.func.scan.TaskListener;

/**
 * Listener for the enable or disable task of one receiver, started from its detail dialog in
 * CleanSelectFragment. A wait dialog shows while the task runs.
 */
class ChildClickCallback implements TaskListener {
    final CleanSelectFragment owner;
    final ChildItem item;

    ChildClickCallback(CleanSelectFragment owner, ChildItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onStart2(AsyncTask arg0) {
        owner.actionManager.showTextDialog(owner.getResources().getText(R.string.dialog_wait_title).toString(), null, false);
    }

    /**
     * On success the item's enabled flag (selected) flips, as the command toggled the component.
     */
    @Override
    public void onResult(Boolean result) {
        owner.actionManager.dismissTextDialog();
        if (result != null && result) {
            item.selected = !item.selected;
            owner.adapter.notifyDataSetChanged();
        } else {
            owner.actionManager.showButtonDialog(owner.getResources().getText(R.string.dialog_wait_title).toString(),
                    owner.getResources().getText(R.string.dialog_not_select).toString(), null);
        }
    }

    @Override
    public void onProgress(Integer... arg0) {

    }

    @Override
    public void onCancel() {

    }
}
