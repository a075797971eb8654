package com.ralralia.clean.bean;

import com.ralralia.clean.lite.func.model.BaseModel;

/**
 * Holds one process entry. label, count and detail round-trip unchanged.
 */
public class ProcessItem extends BaseModel {
    private int count;
    private String detail;
    private String label;
    private String name;
    private String path;

    public String getName() {
        return this.name;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPath() {
        return this.path;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public int getCount() {
        return this.count;
    }

    public void setDetail(String str) {
        this.detail = str;
    }
}
