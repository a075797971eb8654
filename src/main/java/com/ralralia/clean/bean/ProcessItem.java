/*
 * Plain data holder for one process entry, extending BaseModel, where every field is set and read
 * back without conversion or checks.
 */
package com.ralralia.clean.bean;

import com.ralralia.clean.lite.func.model.BaseModel;

/**
 * Holds one process entry. label, count and detail round-trip unchanged.
 */
public class ProcessItem extends BaseModel {
    /**
     * Starts at 0 and changes only through setCount; nothing here increments it.
     */
    private int count;
    private String detail;
    private String label;
    private String name;
    /**
     * name and path round-trip the same way, so a field that was never set reads back as null.
     */
    private String path;

    public String getName() {
        return this.name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPath() {
        return this.path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCount() {
        return this.count;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
