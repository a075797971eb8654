package com.ralralia.clean.ui;

import com.ralralia.clean.mgr.CleanManager;

/**
 * The desk ended apps.
 */
class CleanListener implements CleanManager.Listener {
	final DeskActivity activity;

	CleanListener(DeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished(CleanManager manager) {
		activity.updateHandler.sendEmptyMessage(UpdateHandler.MSG_CLEANED);
	}
}
