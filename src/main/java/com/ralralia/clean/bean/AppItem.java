package com.ralralia.clean.bean;

import com.ralralia.clean.lite.func.model.BaseModel;

/**
 * Holds one app entry. detail has a setter but no getter; priority is stored as given with no
 * range or ordering enforced here.
 */
public class AppItem extends BaseModel {
    private String detail;
    private String label;
    private String name;
    private String path;
    private int priority;
    private String summary;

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

    public void setPath(String str) {
        this.path = str;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setDetail(String str) {
        this.detail = str;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setSummary(String str) {
        this.summary = str;
    }
}
