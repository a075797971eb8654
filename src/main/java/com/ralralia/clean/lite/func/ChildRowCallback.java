/*
 * Confirm-dialog callback for a tapped child row: on confirm it toggles push state through the
 * adapter, using the entry and holder the row listener captured.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.func.dialog.DialogCallback;

class ChildRowCallback implements DialogCallback {
    final ChildRowClickListener parent;

    ChildRowCallback(ChildRowClickListener parent) {
        this.parent = parent;
    }

	@Override
    public void onConfirm() {
        parent.adapter.syncPushState(parent.child, parent.holder);
    }

    /**
     * Selection is ignored; only confirmation acts.
     */
    @Override
    public void onSelected(int selIndex) {
    }
}
