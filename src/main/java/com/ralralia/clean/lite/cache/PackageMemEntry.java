/*
 * Mutable per-package record held in PackageMemoryManager's map. The manager edits it directly
 * through package-private fields: checked mark, label, clean level and time, sort order, and the
 * running total of cleaned bytes.
 */
package com.ralralia.clean.lite.cache;

public class PackageMemEntry {

    final PackageMemoryManager owner;
    private int flag;
    String pkgName;
    String label;
    private int state;
    int cleanLevel;
    // value of the pkgtime extra
    long cleanTime;
    long timestamp;
    int sortOrder;
    private int version;

    boolean checked;
    long totalSize;

    public PackageMemEntry(PackageMemoryManager owner) {
        this.owner = owner;
        this.flag = -1;
        this.pkgName = "";
        // An empty label means "not loaded yet". PackageMemoryManager.getLabel then loads it from
        // PackageManager.
        this.label = "";
        this.state = 0;
        this.cleanLevel = 0;
        this.cleanTime = 0L;
        this.timestamp = 0L;
        // Stays -1 until PackageMemoryManager.setLevel stores a value here.
        this.sortOrder = -1;
        this.version = 0;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getLabel() {
        return label;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
