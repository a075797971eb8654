/*
 * Orders CacheNodes by their AppProcessItem's data size, largest first: sizes 800 and 200 compare
 * as -1, so 800 sorts ahead. Equal sizes return 0 and keep their order, since Collections.sort is
 * stable; a node without an item compares equal to anything.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.appscan.CacheNode;

import java.util.Comparator;

class ValueDescComparator implements Comparator {
	
	final SortedItemsTask owner;

	ValueDescComparator(SortedItemsTask owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((CacheNode) o1, (CacheNode) o2);
	}
	
	public int compareItems(CacheNode item1, CacheNode item2) {
		AppProcessItem process1 = (AppProcessItem) item1.getItem();
		AppProcessItem process2 = (AppProcessItem) item2.getItem();
		if ((process1 == null)) {
			return 0;
		} else {
			if (process2 == null) {
				return 0;
			} else {
				if (process1.getDataSize() > process2.getDataSize()) {
					return -1;
				} else if (process1.getDataSize() < process2.getDataSize()) {
					return 1;
				} else {
					return 0;
				}
			}
		}
	}
}
