package com.ralralia.clean.ui;

import android.os.Handler;
import android.os.Message;

import com.ralralia.clean.ui.adapter.SmsListAdapter;

/**
 * The conversations were loaded into the SMS screen's manager.
 */
class SmsHandler extends Handler {
	static final int MSG_LOADED = 1;

	final SMSActivity activity;

	SmsHandler(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_LOADED) {
			return;
		}
		if (activity.categoryList == null) {
			activity.categoryList = activity.smsManager.getCategoryList();
		}
		if (activity.adapter == null) {
			activity.adapter = new SmsListAdapter(activity, activity.categoryList);
			activity.listView.setAdapter(activity.adapter);
		}
		activity.onRefreshed();
	}
}
