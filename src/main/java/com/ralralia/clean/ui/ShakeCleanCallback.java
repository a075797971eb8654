package com.ralralia.clean.ui;

import com.ralralia.clean.mgr.CleanManager;

/**
 * The shake clean ended.
 */
class ShakeCleanCallback implements CleanManager.Listener {
	final ShakeActivity activity;

	ShakeCleanCallback(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished(CleanManager manager) {
		activity.handler.sendEmptyMessage(ShakeHandler.MSG_CLEANED);
	}
}
