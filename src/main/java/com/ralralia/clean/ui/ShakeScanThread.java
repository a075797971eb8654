package com.ralralia.clean.ui;

/**
 * Reads the running apps and ends them off the screen's thread.
 */
class ShakeScanThread extends Thread {
	final ShakeActivity activity;

	ShakeScanThread(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startCleaning();
	}
}
