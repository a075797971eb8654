package com.ralralia.clean.ui;

import com.ralralia.clean.mgr.CleanManager;

/**
 * A load of the running apps ended.
 */
class ProcessScanCallback implements CleanManager.Listener {
	final ProcessActivity activity;

	ProcessScanCallback(ProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished(CleanManager manager) {
		activity.processHandler.sendEmptyMessage(ProcessHandler.MSG_LOADED);
	}
}
