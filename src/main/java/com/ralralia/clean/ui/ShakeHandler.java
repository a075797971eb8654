package com.ralralia.clean.ui;

import android.os.Handler;
import android.os.Message;

/**
 * The shake clean finished: show what was removed.
 */
class ShakeHandler extends Handler {
	static final int MSG_CLEANED = 1;

	final ShakeActivity activity;

	ShakeHandler(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_CLEANED) {
			activity.showResult();
		}
	}
}
