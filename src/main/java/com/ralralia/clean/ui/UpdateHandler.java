package com.ralralia.clean.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Desk messages: paint and watch the toggles, show the running apps, show what is left after a
 * clean.
 */
class UpdateHandler extends Handler {
	static final int MSG_REFRESH_STATES = 1;
	static final int MSG_SCAN_DONE = 2;
	static final int MSG_CLEANED = 3;

	final DeskActivity activity;

	UpdateHandler(DeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_REFRESH_STATES:
			activity.refreshAllStates();
			activity.registerReceivers();
			break;
		case MSG_SCAN_DONE:
			activity.processList = activity.cleanManager.getProcessList();
			activity.processAdapter = new ProcessListAdapter(activity, activity.processList);
			activity.processGrid.setAdapter(activity.processAdapter);
			activity.refreshSummary();
			break;
		case MSG_CLEANED:
			if (activity.processAdapter != null) {
				activity.processAdapter.notifyDataSetChanged();
			}
			activity.refreshSummary();
			break;
		default:
			break;
		}
	}
}
