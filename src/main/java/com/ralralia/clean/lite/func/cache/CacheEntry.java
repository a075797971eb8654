/*
 * Wraps a cached value with its creation time and a hit counter that PageCache raises on each
 * lookup.
 */
package com.ralralia.clean.lite.func.cache;

public class CacheEntry {

	private Object value;
	private long timestamp;
	private int hitCount;

	protected CacheEntry(Object obj) {
		super();
		value = obj;
		timestamp = System.currentTimeMillis();
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Replacing the value resets the hit count to zero unless isFree is true, and the timestamp
	 * keeps its creation time.
	 */
	public void setValue(Object obj, boolean isFree) {
		value = obj;
		if (!isFree) {
			hitCount = 0;
		}
	}

	public Object getValue() {
		return value;
	}

	public int getHitCount() {
		return hitCount;
	}

	public void incrementHitCount() {
		hitCount++;
	}

}
