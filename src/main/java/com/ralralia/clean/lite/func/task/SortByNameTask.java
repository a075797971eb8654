/*
 * Sorts the supplied CacheNode list in place by package sort name, then posts a BareModel so
 * listeners know the order changed. The caller's own list is reordered. A null or empty list is
 * left alone and nothing is posted.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.model.BareModel;

import java.util.Collections;
import java.util.List;

public class SortByNameTask extends ActionTask {

    private List<CacheNode> items;

    public SortByNameTask(String contentCode, List<CacheNode> items) {
        super(contentCode);
        this.items = items;
    }

    @Override
    protected Integer doAction() {
        if (items != null && !items.isEmpty()) {
            Collections.sort(items, new NameComparator2(this));
            this.notifyEvent(new BareModel());
        }
        return super.doAction();
    }
}
