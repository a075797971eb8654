/*
 * On confirmation, starts a new thread that runs the fragment's cleanAll off the caller's thread;
 * each confirmation starts another thread.
 */
package com.ralralia.clean.lite.ui;

import com.ralralia.clean.lite.func.dialog.ConfirmListener;

class RefreshCallback implements ConfirmListener {
	final AppListFragment owner;

	RefreshCallback(final AppListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onConfirm() {
		Thread task = new Thread(new RefreshRunnable(this));
		task.start();
	}
}
