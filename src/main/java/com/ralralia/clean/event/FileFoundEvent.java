package com.ralralia.clean.event;

import com.ralralia.clean.lite.func.model.BaseModel;

/**
 * One file or directory found by a scan (lite/cache/CacheScanner, util/DirUtils): the directory
 * that holds it, its name and its size. Posted on the bus directly, so every presenter takes it as
 * its own.
 */
public class FileFoundEvent extends BaseModel {

    private String dir;
    private String name;
    private int size;

    public FileFoundEvent(String dir, String name, int size) {
        super();
        this.dir = dir;
        this.name = name;
        this.size = size;
    }

    public String getDir() {
        return dir;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

}
