/*
 * Orders CacheNodes so system apps come before the others and, within each group, larger cache
 * size comes first. A system item with cache 10 precedes a user item with cache 500, and user
 * items with 500 and 100 sort 500 first. A node without an AppProcessItem compares equal to
 * anything.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.appscan.CacheNode;

import java.util.Comparator;

class SystemFirstComparator implements Comparator {
	
	final SortedItemsTask owner;

	SystemFirstComparator(SortedItemsTask owner) {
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
				if (process1.isSystem() == process2.isSystem()) {
					if (process1.getCacheSize() > process2.getCacheSize()) {
						return -1;
					} else if (process1.getCacheSize() < process2.getCacheSize()) {
						return 1;
					} else {
						return 0;
					}
				} else {
					if (process1.isSystem()) {
						return -1;
					}
					return 1;
				}
			}
		}
	}
}
