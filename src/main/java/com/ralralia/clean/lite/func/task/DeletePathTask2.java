/*
 * Scans the given path with the shared CacheScanner, first as a directory and then in full. Both
 * scans are skipped when the path is null or empty, and the result is always 0.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.cache.CacheScanner;

public class DeletePathTask2 extends ActionTask {
	private String path;

	public DeletePathTask2(String contentCode, String path) {
		super(contentCode);
		this.path = path;
	}

	@Override
	protected Integer doAction() {
		Integer ret = 0;
		if (this.path == null) {
			return ret;
		}
		if (this.path.equalsIgnoreCase("")) {
			return ret;
		}
        CacheScanner scan = CacheScanner.getInstance();
        scan.scanDirectory(this.path);
        scan.scanFull(this.path);
        return ret;
	}
	
}
