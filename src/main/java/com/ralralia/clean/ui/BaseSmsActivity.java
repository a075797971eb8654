package com.ralralia.clean.ui;

import android.app.AlertDialog;

import com.ralralia.clean.R;
import com.ralralia.clean.lite.func.BaseProcessActivity;

/**
 * Base of the SMS, call-log and detail screens: work on the selection runs on a worker thread
 * behind the progress dialog, and the hooks below tell the screen when data changed.
 */
public class BaseSmsActivity extends BaseProcessActivity {

	/** The list's data changed (after a deletion). */
	public void onDataChanged() {
	}

	/** The list was loaded again. */
	public void onRefreshed() {
	}

	/** Runs on the worker thread: process the selection. */
	public void onProcessStart() {
	}

	/** Back on the screen's thread after onSelectionConfirmed. */
	public void onDeleteComplete() {
	}

	/** Runs on the worker thread: the user confirmed deleting the selection. */
	public void onSelectionConfirmed() {
	}

	/** Runs on the worker thread: delete the entry the delete dialog was shown for. */
	public void deletePending() {
	}

	/**
	 * onProcessStart on a worker behind the progress dialog, then onDataChanged.
	 */
	public void startProcess() {
		showProgress(null, getString(R.string.dialog_ad_deleting_message));
		new SmsWorkerThread(this, SmsWorkerThread.PROCESS).start();
	}

	/**
	 * onSelectionConfirmed on a worker behind the progress dialog, then onDeleteComplete.
	 */
	public void confirmSelection() {
		showProgress(null, getString(R.string.dialog_ad_deleting_message));
		new SmsWorkerThread(this, SmsWorkerThread.CONFIRM).start();
	}

	/**
	 * Asks before deleting; yes runs deletePending on a worker, then onDataChanged.
	 */
	public void showDeleteDialog(String title, String msg) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(R.string.confirm, new DeleteDialogListener(this))
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	/**
	 * Called on the screen's thread when a worker is done.
	 */
	void onWorkDone(int kind) {
		dismissProgress();
		if (kind == SmsWorkerThread.CONFIRM) {
			onDeleteComplete();
		} else {
			onDataChanged();
		}
	}
}
