package com.ralralia.clean.ui;

import com.ralralia.clean.mgr.CleanManager;

/**
 * The desk's read of the running apps ended.
 */
class ScanListener implements CleanManager.Listener {
	final DeskActivity activity;

	ScanListener(DeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished(CleanManager manager) {
		activity.updateHandler.sendEmptyMessage(UpdateHandler.MSG_SCAN_DONE);
	}
}
