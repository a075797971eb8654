package com.ralralia.clean.ui;

/**
 * Tells the screen on its own thread that a worker finished.
 */
class WorkDoneRunnable implements Runnable {
	final BaseSmsActivity activity;
	private final int kind;

	WorkDoneRunnable(BaseSmsActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void run() {
		activity.onWorkDone(kind);
	}
}
