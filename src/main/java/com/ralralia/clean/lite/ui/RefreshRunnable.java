/*
 * Thread body that calls cleanAll on the fragment's PrivacyCleaner, reading the cleaner only when
 * the thread runs.
 */
package com.ralralia.clean.lite.ui;

class RefreshRunnable implements Runnable {
	final RefreshCallback callback;

	RefreshRunnable(final RefreshCallback refreshCallback) {
		callback = refreshCallback;
	}

	@Override
	public void run() {
		callback.owner.dataManager.cleanAll();
	}
}
