package com.ralralia.clean.ui;

import android.view.View;

/**
 * Ends the selected apps once the list is loaded.
 */
class ScanClickListener implements View.OnClickListener {
	final ProcessActivity activity;

	ScanClickListener(ProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.scanFinished || activity.processManager == null) {
			return;
		}
		activity.processManager.cleanAll();
		activity.processHandler.sendEmptyMessage(ProcessHandler.MSG_CLEANED);
	}
}
