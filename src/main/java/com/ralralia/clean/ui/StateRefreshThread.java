package com.ralralia.clean.ui;

/**
 * After the desk's views are bound: the toggles are painted and watched on the screen's thread,
 * and the running apps are read here.
 */
class StateRefreshThread extends Thread {
	final DeskActivity activity;

	StateRefreshThread(DeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateHandler.sendEmptyMessage(UpdateHandler.MSG_REFRESH_STATES);
		activity.initCleaner();
	}
}
