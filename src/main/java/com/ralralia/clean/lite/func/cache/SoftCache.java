/*
 * Map that keeps each value behind a SoftEntry soft reference in a separate key index rather than
 * in the HashMap's own storage, so the garbage collector may reclaim values. Reclaimed references
 * land on refQueue, and containsKey and get drain that queue first to drop those keys from the
 * index.
 */
package com.ralralia.clean.lite.func.cache;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public class SoftCache<K, V> extends HashMap<K, V> {

	private HashMap keyIndex = new HashMap();
	private ReferenceQueue<V> refQueue;

	public SoftCache() {
		super();
		refQueue = new ReferenceQueue<V>();
	}

	// Removes index entries whose values have been reclaimed by the GC.
	@SuppressWarnings("unchecked")
	private void purgeCleared() {
		SoftEntry<K, V> entry = (SoftEntry<K, V>) refQueue.poll();
		while (entry != null) {
			keyIndex.remove(entry.key);
			entry = (SoftEntry<K, V>) refQueue.poll();
		}
	}

	@Override
	public boolean containsKey(Object key) {
		purgeCleared();
		return keyIndex.containsKey(key);
	}

	@Override
	public V get(Object key) {
		purgeCleared();
		// A value may already be reclaimed before its reference is queued, so get can return null
		// for a key that containsKey still reports.
		SoftEntry<K, V> entry = (SoftEntry<K, V>) keyIndex.get(key);
		if (entry != null)
			return entry.get();
		else
			return null;
	}

	@Override
	public V put(K key, V value) {
		// Each put replaces any earlier index entry for the key with a fresh soft reference.
		SoftEntry<K, V> entry = new SoftEntry<K, V>(this, key, value, refQueue);
		keyIndex.put(key, entry);
		return null;
	}
}
