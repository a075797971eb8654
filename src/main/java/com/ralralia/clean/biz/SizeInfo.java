package com.ralralia.clean.biz;

/**
 * A total and a free size in bytes, for memory or storage.
 */
public class SizeInfo {
	private long total;
	private long free;

	public SizeInfo(long total, long free) {
		this.total = total;
		this.free = free;
	}

	public long getTotal() {
		return total;
	}

	public long getFree() {
		return free;
	}

	/**
	 * Free share in whole percent; 0 when the total is 0.
	 */
	public int getPercent() {
		if (total <= 0) {
			return 0;
		}
		return (int) (free * 100 / total);
	}
}
