package com.ralralia.clean.ui;

/**
 * Sets up the conversation screen's manager off the screen's thread.
 */
class CategoryLoadThread extends Thread {
	final SMSCategoryActivity activity;

	CategoryLoadThread(SMSCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initManager();
		activity.handler.sendEmptyMessage(CategoryHandler.MSG_LOADED);
	}
}
