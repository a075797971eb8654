/*
 * Holds one directory listed by the engine; CacheManager keys it by its slash-prefixed path and
 * overwrites name and count when the path repeats.
 */
package com.ralralia.clean.lite.cache;

public class CacheDir {
    public int count;
    String path;
    String name;
    final CacheManager owner;

    public CacheDir(CacheManager owner, String path) {
        super();
        this.owner = owner;
        this.path = path;
    }

    public int getCount() {
        return count;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

}
