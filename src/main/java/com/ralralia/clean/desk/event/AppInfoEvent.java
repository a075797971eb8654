package com.ralralia.clean.desk.event;

import com.ralralia.clean.lite.func.model.BaseModel;

/**
 * One launcher app for the statistics (desk/action/LauncherAppsAction): package, label and the
 * time it was installed, which FloatService hands to ToolCount.logApp. Not the package-list
 * event lite.func.model.AppInfoEvent.
 */
public class AppInfoEvent extends BaseModel {

    private String packageName;
    private String label;
    private long installTime;

    public AppInfoEvent(String packageName, String label, long installTime) {
        super();
        this.packageName = packageName;
        this.label = label;
        this.installTime = installTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public long getInstallTime() {
        return installTime;
    }

}
