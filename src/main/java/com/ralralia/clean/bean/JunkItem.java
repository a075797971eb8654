package com.ralralia.clean.bean;

import com.ralralia.clean.lite.func.model.BaseModel;

/**
 * Holds one junk entry; size is stored as given, with no unit or range checked here.
 */
public class JunkItem extends BaseModel {
    private String name;
    private String path;
    private long size;

    public String getName() {
        return this.name;
    }

    public void setSize(long j) {
        this.size = j;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public long getSize() {
        return this.size;
    }
}
