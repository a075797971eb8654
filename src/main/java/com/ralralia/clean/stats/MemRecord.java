package com.ralralia.clean.stats;

import com.ralralia.clean.statistics.invoke.EncriptAppMem;
import com.ralralia.clean.statistics.invoke.EncriptBase;

/**
 * Free-memory samples of one day (label = the date). rowId holds the tbl_mem row id and lastValue
 * the stored (or latest) value.
 */
public class MemRecord extends StatRecord {
    private String label;
    private long total;
    private int count;
    private int rowId;
    private long lastValue;

    @Override
    public EncriptBase createEncryptor() {
        return new EncriptAppMem();
    }

    public void addSample(long value) {
        total += value;
        count++;
        lastValue = value;
    }

    /** Sum of the samples taken. */
    public long getTotal() {
        return total;
    }

    /** Mean of the samples, 0 when there are none. */
    public long getAverage() {
        if (count == 0) {
            return 0;
        }
        return total / count;
    }

    /** Starts over with a new label and value as its first sample. */
    public void reset(String label, long value) {
        this.label = label;
        total = 0;
        count = 0;
        addSample(value);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public long getLastValue() {
        return lastValue;
    }

    public void setLastValue(long lastValue) {
        this.lastValue = lastValue;
    }
}
