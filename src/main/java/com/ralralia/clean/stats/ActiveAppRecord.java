package com.ralralia.clean.stats;

import com.ralralia.clean.statistics.invoke.EncriptAppActive;
import com.ralralia.clean.statistics.invoke.EncriptBase;

/**
 * The install activation report. ToolApp fills serviceName with the package name, packageName
 * with the version name, importance with 1 (system app) or 2, pid with the channel number,
 * processName with the IMEI and reason with the Wi-Fi MAC.
 */
public class ActiveAppRecord extends StatRecord {
    private String serviceName;
    private String packageName;
    private int importance;
    private int pid;
    private String processName;
    private String reason;

    @Override
    public EncriptBase createEncryptor() {
        return new EncriptAppActive();
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
