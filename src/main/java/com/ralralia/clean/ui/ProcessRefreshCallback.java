package com.ralralia.clean.ui;

import com.ralralia.clean.mgr.CleanManager;

/**
 * The list or figures handed in by the caller were set.
 */
class ProcessRefreshCallback implements CleanManager.Listener {
	final ProcessActivity activity;

	ProcessRefreshCallback(ProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished(CleanManager manager) {
		activity.processHandler.sendEmptyMessage(ProcessHandler.MSG_LOADED);
	}
}
