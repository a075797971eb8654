package com.ralralia.clean.ui;

import android.os.Handler;
import android.os.Message;

import com.ralralia.clean.ui.adapter.CallLogAdapter;

/**
 * The call-log screen's manager is set up: the numbers are shown.
 */
class CallLogHandler extends Handler {
	static final int MSG_LOADED = 1;

	final CallLogActivity activity;

	CallLogHandler(CallLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_LOADED) {
			return;
		}
		if (activity.categoryList == null) {
			activity.categoryList = activity.callLogManager.getCategoryList();
		}
		if (activity.callLogAdapter == null) {
			activity.callLogAdapter = new CallLogAdapter(activity, activity.categoryList);
			activity.callLogList.setAdapter(activity.callLogAdapter);
		}
		activity.onDataChanged();
	}
}
