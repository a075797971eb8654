/*
 * Pairs an app's display label with its package name. Entries are ordered by label using
 * String.compareTo, which is case-sensitive, so "Zoo" sorts before "apple".
 */
package com.ralralia.clean.lite.func;

class AppEntry implements Comparable{

    public String label;
    public String packageName;
    final AddJunkActivity activity;

    public AppEntry(AddJunkActivity activity,String label, String packageName) {
        this.activity = activity;
        this.label = label;
        this.packageName = packageName;
    }

    public int compareLabel(AppEntry other) {
        return label.compareTo(other.label);
    }

    @Override
    public int compareTo(Object another) {
        // The argument is cast to AppEntry, so comparing against any other type throws
        // ClassCastException.
        return this.compareLabel((AppEntry) another);
    }
}
