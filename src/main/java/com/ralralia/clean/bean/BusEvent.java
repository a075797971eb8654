package com.ralralia.clean.bean;

import com.ralralia.clean.lite.func.model.BaseModel;

/**
 * A special-cache rule: the package it belongs to, the folder under the storage root, the name its
 * cache folders end with, and the type and label given to what is found (task/ScanCacheDirTask).
 * Nothing posts it, so its values stay unset.
 */
public class BusEvent extends BaseModel {
    private String name;
    private String subPath;
    private String suffix;
    private String type;
    private String label;

    public String getName() {
        return this.name;
    }

    public String getSubPath() {
        return this.subPath;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public String getType() {
        return this.type;
    }

    public String getLabel() {
        return this.label;
    }
}
