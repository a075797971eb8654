package com.ralralia.clean.ui;

/**
 * Sets up the SMS screen's manager off the screen's thread.
 */
class SmsLoadThread extends Thread {
	final SMSActivity activity;

	SmsLoadThread(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initManager();
		activity.handler.sendEmptyMessage(SmsHandler.MSG_LOADED);
	}
}
