package com.ralralia.clean.desk.event;

import com.ralralia.clean.lite.func.model.BaseModel;

/**
 * A leftover folder of a removed package (desk/UninstallTracker, posted sticky), for
 * UninstallDetailsActivity: name, path and size in bytes.
 */
public class CachedFileEvent extends BaseModel {

    private String title;
    private String name;
    private String path;
    private long size;

    public CachedFileEvent(String title, String name, String path, long size) {
        super();
        this.title = title;
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

}
