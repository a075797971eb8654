/*
 * Sorts the supplied CacheNode list in place according to sortMode, then posts a BareModel and
 * returns the base action's result. The caller's own list is reordered.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.model.BareModel;

import java.util.Collections;
import java.util.List;

public class SortItemsTask extends ActionTask {

	private List<CacheNode> items;
	private int sortMode;

	public SortItemsTask(String contentCode, List<CacheNode> items, int sortMode) {
		super(contentCode);

		this.items = items;
		this.sortMode = sortMode;
	}

	@Override
	public Integer doAction() {
		if (this.items != null && !this.items.isEmpty()) {
			// Mode 0 is size ascending, 1 label ascending, 2 size descending and 3 label
			// descending. Any other value leaves the order unchanged.
			if (this.sortMode == 1) {
				Collections.sort(this.items, new LabelAscComparator(this));
			} else if (this.sortMode == 3) {
				Collections.sort(this.items, new LabelDescComparator(this));
			} else if (this.sortMode == 0) {
				Collections.sort(this.items, new SizeAscComparator2(this));
			} else if (this.sortMode == 2) {
				Collections.sort(this.items, new SizeDescComparator2(this));
			}
		}
		// The BareModel is posted even when the list is null or empty, unlike the name sort task.
		this.notifyEvent(new BareModel());
		return super.doAction();
	}
}
