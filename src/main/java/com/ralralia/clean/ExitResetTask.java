package com.ralralia.clean;

import java.util.TimerTask;

/**
 * Forgets the first Back press once the exit delay has passed.
 */
class ExitResetTask extends TimerTask {
	final MainActivity activity;

	ExitResetTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPressCount = 0;
	}
}
