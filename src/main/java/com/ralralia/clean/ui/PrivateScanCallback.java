package com.ralralia.clean.ui;

import com.ralralia.clean.mgr.PrivateManager;

/**
 * Passes the privacy scan's progress and end to the screen.
 */
class PrivateScanCallback implements PrivateManager.ScanCallback {
	final PrivateActivity activity;

	PrivateScanCallback(PrivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int done, int total) {
		activity.scanHandler.obtainMessage(PrivateHandler.MSG_PROGRESS, done, total).sendToTarget();
	}

	@Override
	public void onFinished(PrivateManager manager) {
		activity.scanHandler.sendEmptyMessage(PrivateHandler.MSG_DONE);
	}
}
