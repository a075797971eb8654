/*
 * Holds one cache path found for a package, with its size in bytes measured at parse time;
 * CacheManager passes the package name as key and the engine's second field as title.
 */
package com.ralralia.clean.lite.cache;

public class CacheItem {
    String title;
    String key;
    String path;
    boolean shared;
    private int size;
    final CacheManager owner;

    public CacheItem(CacheManager owner, String key, String title, String path, int atomic, int size) {
        super();
        this.owner = owner;
        this.key = key;
        this.title = title;
        this.path = path;
        // CacheManager passes the entry's last field minus one, so a field of 2 or more marks the
        // item shared and 1 does not.
        this.shared = atomic > 0;
        this.size = size;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public boolean isShared() {
        return shared;
    }

    public int getSize() {
        return size;
    }
}
