package com.ralralia.clean.ui;

/**
 * Runs one BaseSmsActivity hook off the screen's thread and reports back on it.
 */
class SmsWorkerThread extends Thread {
	static final int PROCESS = 0;
	static final int CONFIRM = 1;
	static final int PENDING = 2;

	final BaseSmsActivity activity;
	private final int kind;

	SmsWorkerThread(BaseSmsActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void run() {
		switch (kind) {
		case PROCESS:
			activity.onProcessStart();
			break;
		case CONFIRM:
			activity.onSelectionConfirmed();
			break;
		default:
			activity.deletePending();
			break;
		}
		activity.runOnUiThread(new WorkDoneRunnable(activity, kind));
	}
}
