package com.ralralia.clean.lite.db;

/**
 * Holder of the spec cache entry type that CacheManager keeps a list and an index of (cleared on
 * a reset, never filled).
 */
public class CacheDb {

    public static class SpecItem {
    }
}
