package com.ralralia.clean.stats;

import com.ralralia.clean.statistics.invoke.EncriptAppNew;
import com.ralralia.clean.statistics.invoke.EncriptBase;

/**
 * One row of tbl_app: an app seen by the counter, sent as "new".
 */
public class AppRecord extends StatRecord {
    private int rowId;
    private String packageName;
    private String appName;
    private long startTime;
    private long endTime;
    private long duration;
    private int flags;
    private String processName;

    @Override
    public EncriptBase createEncryptor() {
        return new EncriptAppNew();
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }
}
