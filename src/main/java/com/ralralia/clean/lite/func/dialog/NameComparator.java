/*
 * Orders folder names for the picker by plain String.compareTo, comparing UTF-16 code units, so
 * uppercase names sort before lowercase ones.
 */
package com.ralralia.clean.lite.func.dialog;

import java.util.Comparator;

class NameComparator implements Comparator {

    final FolderPickerDialog picker;

    NameComparator(FolderPickerDialog picker) {
        this.picker = picker;
    }

    public int compareNames(String name1, String name2) {
        return name1.compareTo(name2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // A non-String element throws ClassCastException.
        return compareNames((String) o1, (String) o2);
    }
}
