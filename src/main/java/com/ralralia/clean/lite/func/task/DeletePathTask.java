/*
 * Passes a non-empty path to CacheScanner.scanDirectory unless the task is cancelled; every path
 * returns 0 without calling super.doAction.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.cache.CacheScanner;

public class DeletePathTask extends ActionTask {

	private String path;

	public DeletePathTask(String tid, String path) {
		super(tid);
		this.path = path;
	}

	@Override
	protected Integer doAction() {

		if (isCancel()) {
			return 0;
		}

		if (path == null || path.equalsIgnoreCase("")) {
			return 0;
		}

		CacheScanner.getInstance().scanDirectory(path);

		return 0;
	}
}
