package com.ralralia.clean;

import com.ralralia.clean.mgr.CleanManager;

/**
 * The home screen's boost: ends the running apps, then asks the screen to clean the junk.
 */
class AccelerateThread extends Thread {
	final MainActivity activity;

	AccelerateThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CleanManager manager = new CleanManager(activity, null, null);
		manager.startClean();
		manager.finishClean();
		activity.uiHandler.obtainMessage(UiHandler.MSG_BOOST_DONE).sendToTarget();
	}
}
