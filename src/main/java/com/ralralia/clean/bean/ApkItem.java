package com.ralralia.clean.bean;

import com.ralralia.clean.lite.func.model.BaseModel;

/**
 * Name, path and priority can be read back; label is stored without a getter here.
 */
public class ApkItem extends BaseModel {
    private String label;
    private String name;
    private String path;
    private int priority;

    public String getName() {
        return this.name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return this.path;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
