package com.ralralia.clean.desk.event;

import com.ralralia.clean.lite.func.model.BaseModel;

/**
 * The label of a package just installed (desk/action/PackageLabelAction), for
 * InstallDetailsActivity.
 */
public class PackageLabelEvent extends BaseModel {

    private String packageName;
    private String label;

    public PackageLabelEvent(String packageName, String label) {
        super();
        this.packageName = packageName;
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

}
