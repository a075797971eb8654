/*
 * Plain data holder for one junk entry: name, path and size are each stored by a setter and
 * returned unchanged by the matching getter.
 */
package com.ralralia.clean.bean;

import com.ralralia.clean.lite.func.model.BaseModel;

public class JunkItem extends BaseModel {
    private String name;
    private String path;
    /**
     * Stays 0 until setSize is called.
     */
    private long size;

    public String getName() {
        return this.name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return this.size;
    }
}
