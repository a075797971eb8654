/*
 * Holds a numeric start and end plus a text form of each. Only the numeric values can be read back
 * through this class.
 */
package com.ralralia.clean.lite.func.appscan;

public class RangeInfo {
    private long start;
    private long end;
    private String startText;
    private String endText;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }
}
