package com.ralralia.clean.ui;

import android.content.DialogInterface;

/**
 * Yes in the delete dialog: deletes the pending entry on a worker.
 */
class DeleteDialogListener implements DialogInterface.OnClickListener {
	final BaseSmsActivity activity;

	DeleteDialogListener(BaseSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new SmsWorkerThread(activity, SmsWorkerThread.PENDING).start();
	}
}
