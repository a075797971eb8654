package com.ralralia.clean.ui;

/**
 * Sets up the call-log screen's manager off the screen's thread.
 */
class CallLogLoadThread extends Thread {
	final CallLogActivity activity;

	CallLogLoadThread(CallLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initManager();
		activity.uiHandler.sendEmptyMessage(CallLogHandler.MSG_LOADED);
	}
}
