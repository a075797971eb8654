/*
 * Runs a full cache scan rooted at the stored path through the shared CacheScanner instance, and
 * always returns 0.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.cache.CacheScanner;

public class ClearCacheTask extends ActionTask {
	private String path;

	public ClearCacheTask(String contentCode, String path) {
		super(contentCode);
		this.path = path;
	}

	@Override
	protected Integer doAction() {
		CacheScanner.getInstance().scanFull(path);
		return 0;
	}
	
}
