package com.ralralia.clean.bean;

import com.ralralia.clean.lite.func.model.BaseModel;

/**
 * Only name and path can be read back; label and priority are stored without getters here.
 */
public class ApkItem extends BaseModel {
    private String label;
    private String name;
    private String path;
    private int priority;

    public String getName() {
        return this.name;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getPath() {
        return this.path;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setPath(String str) {
        this.path = str;
    }
}
