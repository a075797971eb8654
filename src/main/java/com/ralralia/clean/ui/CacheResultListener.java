package com.ralralia.clean.ui;

import com.ralralia.clean.listener.ResultListener;

/**
 * A cache entry came in (on the size query's thread): the page is told on its own thread.
 */
class CacheResultListener implements ResultListener {
	final JunkActivity activity;

	CacheResultListener(JunkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAdded() {
		activity.scanHandler.sendEmptyMessage(CacheHandler.MSG_CACHE_ITEM);
	}
}
