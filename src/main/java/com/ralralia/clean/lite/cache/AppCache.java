/*
 * Holds one app's cleanup entry built by CacheManager.parseApps: the package name it is indexed
 * under, a display label, and selected and ignored flags.
 */
package com.ralralia.clean.lite.cache;

public class AppCache {
    String packageName;
    String label;
    boolean selected;
    boolean ignored;
    final CacheManager owner;

    public AppCache(CacheManager owner, String pkg, boolean selected, boolean ignored) {
        super();
        this.owner = owner;
        this.packageName = pkg;
        this.selected = selected;
        this.ignored = ignored;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    /**
     * True only when the entry is not ignored and parseApps has given it a label.
     */
    public boolean isCleanable() {
        return ! ignored && label != null;
    }
}
