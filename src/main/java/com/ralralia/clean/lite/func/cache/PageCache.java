/*
 * Process-wide cache of CacheEntry objects keyed by string and backed by a SoftCache, so the
 * garbage collector may drop values under memory pressure. getEntry counts a hit for each entry it
 * finds, and putEntry either updates an existing entry or adds a new one.
 */
package com.ralralia.clean.lite.func.cache;

public class PageCache {
	private SoftCache<String, CacheEntry> entries;
	private static PageCache instance = null;
	private final Object lock;

	private PageCache() {
		super();
		lock = new Object();
		entries = new SoftCache<String, CacheEntry>();
	}

	public static PageCache getInstance() {
		if (instance == null)
			instance = new PageCache();
		return instance;
	}

	public CacheEntry getEntry(String key) {
		synchronized (lock) {
			CacheEntry entry = entries.get(key);
			if (entry != null)
				entry.incrementHitCount();
			return entry;
		}
	}

	/**
	 * An existing entry keeps its timestamp, and only its value changes, plus its hit count when
	 * isFree is false.
	 */
	public void putEntry(String key, Object obj, boolean isFree) {
		CacheEntry entry = entries.get(key);
		if (entry != null) {
			entry.setValue(obj, isFree);
			return;
		}
		entry = new CacheEntry(obj);
		synchronized (lock) {
			entries.put(key, entry);
			return;
		}
	}
}
