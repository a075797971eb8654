package com.ralralia.clean.listener;

/**
 * Listener type CacheContent accepts for size news; CacheContent keeps it but calls nothing on it.
 */
public interface SizeListener {
}
