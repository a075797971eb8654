/*
 * Dialog callback that cancels the running toggle task on confirm and replaces the progress text
 * with a cancel message.
 */
package com.ralralia.clean.lite.func;

import android.os.AsyncTask;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.dialog.DialogCallback;

class CleanCancelListener implements DialogCallback {

	final CleanTaskCallback parent;
	final AsyncTask task;

	CleanCancelListener(final CleanTaskCallback parent, final AsyncTask task) {
		this.parent = parent;
		this.task = task;
	}

	@Override
	public void onSelected(int option) {
	}

	@Override
	public void onConfirm() {
		// This check makes a repeated confirm do nothing, so the cancel and the text change happen
		// once. cancel(true) also interrupts the worker thread if the task is running.
		if (!task.isCancelled()) {
			task.cancel(true);
			parent.parent.adapter.activity.actionHelper.updateTextDialog(parent.parent.adapter.activity
					.getString(R.string.text_task_cancel));
		}
	}
}
