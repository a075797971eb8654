/*
 * Holds one folder-to-package pair read from the file picker settings; getName and getPackageName
 * return the same fields as getKey and getValue.
 */
package com.ralralia.clean.lite.func.filepicker.settings;

public class PropertyEntry {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The key is a folder name.
     */
    public String getName() {
        return key;
    }

    /**
     * The value is the package that owns the folder.
     */
    public String getPackageName() {
        return value;
    }
}
