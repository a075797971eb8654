package com.ralralia.clean.desk.event;

import com.ralralia.clean.lite.func.model.BaseModel;

/**
 * One running app for the statistics (desk/action/RunningProcessesAction): package, version name
 * and the pid of its process. FloatService hands them to ToolCount.logSoft, which counts an open
 * each time the pid changes.
 */
public class ProcessEvent extends BaseModel {

    private String packageName;
    private String version;
    private int pid;

    public ProcessEvent(String packageName, String version, int pid) {
        super();
        this.packageName = packageName;
        this.version = version;
        this.pid = pid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersion() {
        return version;
    }

    public int getPid() {
        return pid;
    }

}
