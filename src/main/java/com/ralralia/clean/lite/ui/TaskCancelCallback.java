/*
 * Handles the cancel button of a running task's dialog. The first press cancels the task, allowing
 * interruption, and changes the dialog text to canceling. Later presses do nothing because the
 * task is already cancelled. The dialog stays open here; ClearTaskListener's onCancel and onResult
 * are where it is closed.
 */
package com.ralralia.clean.lite.ui;

import android.os.AsyncTask;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.dialog.DialogCallback;

class TaskCancelCallback implements DialogCallback {
	final AsyncTask task;
	final ClearTaskListener owner;

	TaskCancelCallback(final ClearTaskListener owner, final AsyncTask task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void onConfirm() {
		if (!task.isCancelled()) {
			task.cancel(true);
			owner.owner.fragment.scanner.updateTextDialog(owner.owner.fragment.getString(R.string.canceling));
		}
	}

	@Override
	public void onSelected(final int which) {
	}
}
