/*
 * Sorts the caller's list of cache nodes in place with the comparator matching the mode, then
 * posts an empty BareModel carrying the task's content code.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.model.BareModel;

import java.util.Collections;
import java.util.List;

/**
 * Sorts the list by the given mode and then posts an event.<br>
 * Modes: 0/2 size asc/desc, 1/3 name asc/desc, 4/5 count asc/desc.
 */
public class SortTask extends ActionTask {

    private List<CacheNode> items;
    private int sortMode;

    /**
     * The list is kept by reference, so the sort is visible to whoever holds it.
     */
    public SortTask(String tag, List<CacheNode> items, int orderBy) {
        super(tag);
        this.items = items;
        this.sortMode = orderBy;
    }

    @Override
    public Integer doAction() {
        // A null or empty list, or any mode outside 0 to 5, leaves the order untouched, but the
        // event below is still posted.
        if (items != null && !items.isEmpty()) {
            if (sortMode == 1) {
                Collections.sort(items, new NameAscComparator(this));
            } else if (sortMode == 3) {
                Collections.sort(items, new NameDescComparator(this));
            } else if (sortMode == 0) {
                Collections.sort(items, new SizeAscComparator(this));
            } else if (sortMode == 2) {
                Collections.sort(items, new SizeDescComparator(this));
            } else if (sortMode == 4) {
                Collections.sort(items, new CountAscComparator(this));
            } else if (sortMode == 5) {
                Collections.sort(items, new CountDescComparator(this));
            }
        }
        BareModel empty = new BareModel();
        this.notifyEvent(empty);
        return super.doAction();
    }

}
