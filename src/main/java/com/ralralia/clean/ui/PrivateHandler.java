package com.ralralia.clean.ui;

import android.os.Handler;
import android.os.Message;

import com.ralralia.clean.R;
import com.ralralia.clean.ui.adapter.PrivateListAdapter;

/**
 * Privacy screen messages: scan progress, scan done.
 */
class PrivateHandler extends Handler {
	static final int MSG_PROGRESS = 1;
	static final int MSG_DONE = 2;

	final PrivateActivity activity;

	PrivateHandler(PrivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_PROGRESS:
			activity.progressBar.setMax(msg.arg2);
			activity.progressBar.setProgress(msg.arg1);
			break;
		case MSG_DONE:
			activity.privateItems = activity.privateManager.getCategories();
			activity.privateAdapter = new PrivateListAdapter(activity, activity.privateItems);
			activity.privateListView.setAdapter(activity.privateAdapter);
			activity.updatePrivateSummary();
			activity.scanButton.setText(activity.getString(R.string.scan_finished));
			activity.scanDone = true;
			break;
		default:
			break;
		}
	}
}
