package com.ralralia.clean.ui;

/**
 * Shortly after a junk scan started, shows what it found so far.
 */
class CacheTimeoutTask implements Runnable {
	final JunkActivity activity;

	CacheTimeoutTask(JunkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.junkTimeoutTask = null;
		if (activity.junkManager != null) {
			activity.updateJunkSummary();
		}
	}
}
