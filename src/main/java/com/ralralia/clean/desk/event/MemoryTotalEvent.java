package com.ralralia.clean.desk.event;

import com.ralralia.clean.lite.func.model.BaseModel;

/**
 * End of a kill-all (desk/action/ProcessScanAction): how many processes were killed and the bytes
 * they held.
 */
public class MemoryTotalEvent extends BaseModel {

    private int count;
    private long bytes;

    public MemoryTotalEvent(int count, long bytes) {
        super();
        this.count = count;
        this.bytes = bytes;
    }

    public Integer getCount() {
        return count;
    }

    public long getBytes() {
        return bytes;
    }

}
