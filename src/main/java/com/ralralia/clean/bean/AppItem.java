/*
 * Plain data holder for one app entry, extending BaseModel; each setter stores its argument as
 * given and each getter returns the stored field, with no validation or defaults beyond Java's
 * null and 0.
 */
package com.ralralia.clean.bean;

import com.ralralia.clean.lite.func.model.BaseModel;

public class AppItem extends BaseModel {
    /**
     * Written by setDetail but, unlike the other fields, never read back by any method of this
     * class.
     */
    private String detail;
    private String label;
    private String name;
    private String path;
    private int priority;
    private String summary;

    public String getName() {
        return this.name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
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

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
