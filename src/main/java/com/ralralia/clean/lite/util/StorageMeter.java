/*
 * Tracks used and total bytes for one storage and derives a free percentage from them. totalBytes
 * must be set before bytes are added, or the additions are ignored.
 */
package com.ralralia.clean.lite.util;

public class StorageMeter {
	public static long megabyte = 1024L * 1024L;
	private long usedBytes = 0l;
	private long totalBytes = 0l;
	private int freePercent = 0;

	public int getFreePercent() {
		return freePercent;
	}

	public void setFreePercent(int freePercent) {
		this.freePercent = freePercent;
	}

	/**
	 * Example: with 1000 MB total and 950 MB used, 100 - 95 = 5, which is raised to the floor of
	 * 10. Integer division truncates: 333 of 1000 gives 100 - 33 = 67.
	 */
	public void accumulateUsedBytes(long addedBytes) {
		if (totalBytes > 0) {
			usedBytes += addedBytes;
			// Applies only to storage of at most 513 MB, where used bytes are capped at 400 MB.
			if (totalBytes <= megabyte * 513 && usedBytes > megabyte * 400) {
				// Cap used bytes at 400 MB on storage of up to 513 MB
				usedBytes = megabyte * 400;
			}
			freePercent = 100 - (int) (usedBytes * 100 / totalBytes);
			if (freePercent < 10) {
				freePercent = 10;
			}
		}
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public long getUsedBytes() {
		return usedBytes;
	}

	/**
	 * Unlike accumulateUsedBytes, this does not recompute freePercent.
	 */
	public void setUsedBytes(long usedBytes) {
		this.usedBytes = usedBytes;
	}

	public long getFreeBytes() {
		return totalBytes - usedBytes;
	}

	public void addUsedBytes(long addedBytes) {
		accumulateUsedBytes(addedBytes);
	}
}
