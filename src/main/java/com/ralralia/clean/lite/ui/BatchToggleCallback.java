/*
 * Reacts to an asynchronous batch selection task on CleanSelectFragment. A wait dialog opens when
 * the task starts. When the result arrives, the dialog closes and either the first count items are
 * set to the checked state and the list is refreshed, or a not-selected dialog is shown.
 */
package com.ralralia.clean.lite.ui;

import android.os.AsyncTask;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ChildItem;
import com.ralralia.clean.lite.func.scan.TaskListener;

import java.util.List;

class BatchToggleCallback implements TaskListener {
    final CleanSelectFragment owner;
    final int count;
    final List items;
    final boolean checked;

    BatchToggleCallback(CleanSelectFragment owner, int count, List items, boolean checked) {
        this.owner = owner;
        this.count = count;
        this.items = items;
        this.checked = checked;
    }

    @Override
    public void onStart2(AsyncTask arg0) {
        owner.actionManager.showTextDialog(owner.getResources().getText(R.string.dialog_wait_title).toString(), null, false);
    }

    @Override
    public void onResult(Boolean result) {
        owner.actionManager.dismissTextDialog();
        // Only children whose state differs from checked are flipped, so every non-null item ends
        // up equal to checked and null entries are skipped. For example, with checked true,
        // [false, true, null] becomes [true, true, null]. count must not exceed the list size,
        // because get(i) is called for each index below it.
        if (result) {
            ChildItem child;
            for (int i = 0; i < count; ++i) {
                child = (ChildItem) items.get(i);
                if (null == child) {
                    continue;
                }
                if (checked == child.selected) {
                    continue;
                }
                child.selected = !child.selected;
            }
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
