package com.ralralia.clean.ui;

/**
 * Loads the running apps off the screen's thread.
 */
class ProcessLoadThread extends Thread {
	final ProcessActivity activity;

	ProcessLoadThread(ProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startScanOrLoad();
	}
}
