package com.ralralia.clean.ui;

import android.os.Handler;
import android.os.Message;

import com.ralralia.clean.ui.adapter.SmsListAdapter;

/**
 * The messages were loaded into the conversation screen's manager.
 */
class CategoryHandler extends Handler {
	static final int MSG_LOADED = 1;

	final SMSCategoryActivity activity;

	CategoryHandler(SMSCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_LOADED || activity.infoList == null) {
			return;
		}
		if (activity.adapter == null) {
			activity.adapter = new SmsListAdapter(activity, activity.infoList);
			activity.listView.setAdapter(activity.adapter);
		}
		activity.onRefreshed();
	}
}
