package com.ralralia.clean.stats;

import com.ralralia.clean.statistics.invoke.EncriptAppRate;
import com.ralralia.clean.statistics.invoke.EncriptBase;

/**
 * Use of one package on one day (label = the date): open count (sampleCount), the last pid
 * compared for a repeat (lastPid) and the foreground time added by addSample. rowId holds the
 * tbl_softid row id.
 */
public class RateRecord extends StatRecord {
    private String packageName;
    private String version;
    private String label;
    private int lastPid;
    private int sampleCount;
    private long durationMs;
    private int rowId;

    @Override
    public EncriptBase createEncryptor() {
        return new EncriptAppRate();
    }

    /** Adds a foreground interval in milliseconds. */
    public void addSample(long ms) {
        durationMs += ms;
    }

    public long getDurationSeconds() {
        return durationMs / 1000;
    }

    /** The status stored with the row: 0, not sent yet (a sent row is deleted). */
    public int getLevel() {
        return 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLastPid() {
        return lastPid;
    }

    public void setLastPid(int lastPid) {
        this.lastPid = lastPid;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }
}
