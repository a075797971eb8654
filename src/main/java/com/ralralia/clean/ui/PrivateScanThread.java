package com.ralralia.clean.ui;

/**
 * Runs the privacy scan off the screen's thread.
 */
class PrivateScanThread extends Thread {
	final PrivateActivity activity;

	PrivateScanThread(PrivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startPrivateLoader();
	}
}
