/*
 * Groups the CacheItems found for one package; active is true for entries built from engine
 * results, and found marks packages seen among the selected ones.
 */
package com.ralralia.clean.lite.cache;

import java.util.ArrayList;
import java.util.List;

public class PackageCache {
    String packageName;
    List<CacheItem> items;
    boolean found;
    boolean active;
    boolean fresh;

    final CacheManager owner;

    public PackageCache(CacheManager owner, String pkg, boolean active) {
        super();
        this.owner = owner;
        this.packageName = pkg;
        this.active = active;
    }

    public List<CacheItem> getItems() {
        return items;
    }

    /**
     * Items are unique by path, compared case-insensitively, so a second item with the same path
     * is dropped. The list is created on the first add, so getItems returns null until then.
     */
    public void addItem(CacheItem item) {
        if (this.fresh) {
            this.fresh = false;
        }
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                CacheItem i0 = items.get(i);
                if (i0.path.equalsIgnoreCase(item.path)) {
                    return;
                }
            }
            items.add(item);
        } else {
            items = new ArrayList<CacheItem>();
            items.add(item);
        }
    }

    public boolean hasItems() {
        if (items == null || items.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }
}
