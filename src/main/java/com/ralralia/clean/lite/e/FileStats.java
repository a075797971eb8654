package com.ralralia.clean.lite.e;

/**
 * Holds a running byte total and item count; the helper is fixed at construction.
 */
public class FileStats {
	public long size;
	public long count;
	final FileStatsHelper callback;

	public FileStats(FileStatsHelper helper) {
		callback = helper;
	}
}
