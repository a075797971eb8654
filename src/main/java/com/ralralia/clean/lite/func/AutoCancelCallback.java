/*
 * Confirming the auto-start progress dialog cancels its task, with interruption, and swaps the
 * dialog text for a cancel notice.
 */
package com.ralralia.clean.lite.func;

import android.os.AsyncTask;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.dialog.DialogCallback;

class AutoCancelCallback implements DialogCallback {
	final AutoTaskCallback parent;
	final AsyncTask task;

	AutoCancelCallback(final AutoTaskCallback parent, final AsyncTask task) {
		this.parent = parent;
		this.task = task;
	}

	@Override
	public void onConfirm() {
		// Once the task is cancelled, further confirms do nothing.
		if (!task.isCancelled()) {
			task.cancel(true);
			parent.activity.actionHelper.updateTextDialog(parent.activity.getString(R.string.auto_start_cancel_tip));
		}
	}

	/**
	 * List selections are ignored.
	 */
	@Override
	public void onSelected(int which) {
	}
}
