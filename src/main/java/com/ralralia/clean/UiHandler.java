package com.ralralia.clean;

import android.os.Handler;
import android.os.Message;

/**
 * Home screen messages: after the boost the junk clean starts; once the junk is measured the
 * result is shown and the figures are read again.
 */
class UiHandler extends Handler {
	static final int MSG_BOOST_DONE = 2;
	static final int MSG_CLEAN_READY = 3;

	final MainActivity activity;

	UiHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_BOOST_DONE:
			activity.startCleaning();
			break;
		case MSG_CLEAN_READY:
			activity.showCleanResult();
			activity.refreshUsage();
			activity.accelerateThread = null;
			break;
		default:
			break;
		}
	}
}
