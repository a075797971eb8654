/*
 * Soft reference to a cache value that also records its key, so a reclaimed entry taken from the
 * queue can be removed from SoftCache's index.
 */
package com.ralralia.clean.lite.func.cache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class SoftEntry<K, V> extends SoftReference<V> {
	final SoftCache owner;
	K key;

	public SoftEntry(SoftCache owner, K key, V referent, ReferenceQueue queue) {
		super(referent, queue);
		this.owner = owner;
		this.key = key;
	}
}
