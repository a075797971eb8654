/*
 * Receives the lifecycle of the component-toggle task started by ItemClickListener and keeps the
 * row and the dialogs in step with it. Start shows a progress dialog whose cancel path is
 * CleanCancelListener. Success flips the item's running flag and refreshes the row, failure offers
 * ActionClickListener's dialog, and cancellation reads back the real component state. Both end
 * paths clear pendingEnable and close the progress dialog first.
 */
package com.ralralia.clean.lite.func;

import android.os.AsyncTask;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.scan.TaskListener;

class CleanTaskCallback implements TaskListener {

	final ItemClickListener parent;

	CleanTaskCallback(ItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onStart2(AsyncTask task) {
		parent.adapter.activity.actionHelper.showTextDialog(parent.adapter.activity
				.getString(R.string.dialog_title), parent.adapter.activity
				.getString(R.string.text_process_data), false,
				new CleanCancelListener(this, task));
	}

	@Override
	public void onProgress(Integer... progress) {
	}

	@Override
	public void onResult(Boolean result) {
		parent.adapter.activity.pendingEnable = null;
		parent.adapter.activity.actionHelper.dismissTextDialog();
		// A null result does nothing beyond closing the dialog.
		if (result != null) {
			if (result) {
				boolean newState = !parent.item.isRunning();
				parent.item.setRunning(newState);
				parent.adapter.activity.updateItemView(parent.item.isRunning(),
						parent.holder);
				parent.adapter.activity.refreshView();
			} else if (result == false) {
				parent.adapter.activity.actionHelper.showButtonDialog(
						parent.adapter.activity.getString(R.string.dialog_title),
						parent.adapter.activity.getString(R.string.text_try_root),
						new ActionClickListener(this), true);
			}
		}
	}

	@Override
	public void onCancel() {
		parent.adapter.activity.pendingEnable = null;
		parent.adapter.activity.actionHelper.dismissTextDialog();
		if (parent.item != null) {
			// The task may have stopped partway, so the real state is read back and the row is
			// refreshed only if it differs.
			boolean state = parent.adapter.activity.isComponentEnabled(
					parent.item.getPackageName(), parent.item.getLabel());
			if (parent.item.isRunning() != state) {
				parent.item.setRunning(state);
				parent.adapter.activity.refreshView();
			}
		}
	}
}
