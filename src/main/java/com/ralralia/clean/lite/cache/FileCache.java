/*
 * Holds one file-cache entry from CacheManager.parseFileCache: a main path, its measured size, a
 * name, and the list of extra paths from the engine.
 */
package com.ralralia.clean.lite.cache;

import java.util.ArrayList;
import java.util.List;

public class FileCache {
    String path;
    String name;
    public int size;
    boolean enabled;
    boolean local;
    boolean valid;
    List<String> paths;
    final CacheManager owner;

    public FileCache(CacheManager owner, String path, boolean local) {
        super();
        this.owner = owner;
        this.path = path;
        this.local = local;
        this.valid = true;
    }

    public int getSize() {
        return size;
    }

    /**
     * Splits on "+", escaped because split takes a regex, and appends, so "a+b" adds a and b. Null
     * input is ignored, and the list is created on first use, so getPaths returns null before
     * that.
     */
    public void addPaths(String ps) {
        if (ps == null)
            return;
        if (this.paths == null)
            this.paths = new ArrayList<String>();
        String[] parts = ps.split("\\+");
        for (int i = 0; i < parts.length; i++) {
            this.paths.add(parts[i]);
        }
    }

    public List<String> getPaths() {
        return this.paths;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
