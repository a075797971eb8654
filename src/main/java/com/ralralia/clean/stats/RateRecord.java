package com.ralralia.clean.stats;

import com.ralralia.clean.statistics.invoke.EncriptAppRate;
import com.ralralia.clean.statistics.invoke.EncriptBase;

/**
 * Use of one package on one day (label = the date): open count (sampleCount), the last value
 * compared for a repeat (maxValue) and the foreground time added by addSample. rating holds the
 * tbl_softid row id.
 */
public class RateRecord extends StatRecord {
    private String packageName;
    private String category;
    private String label;
    private int maxValue;
    private int sampleCount;
    private long durationMs;
    private int rating;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
