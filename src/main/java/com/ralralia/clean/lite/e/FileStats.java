/*
 * Holds public size and count totals plus a StatsHelper fixed at construction.
 */
package com.ralralia.clean.lite.e;

public class FileStats {
	public long size;
	public long count;
	final StatsHelper callback;

	public FileStats(StatsHelper helper) {
		callback = helper;
	}
}
