/*
 * Sorts the caller's CacheNode list in place with the comparator picked by sortType, so the caller
 * sees the new order directly. A null or empty list returns 0 without calling super.doAction; a
 * type other than 0, 1 or 2 leaves the order unchanged.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.CacheNode;

import java.util.Collections;
import java.util.List;

public class SortedItemsTask extends ActionTask {
	private List<CacheNode> items;
	private int sortType;
	
	public SortedItemsTask(String tid, List<CacheNode> items, int type) {
		super(tid);
		this.items = items;
		this.sortType = type;
	}
	
	@Override
	protected Integer doAction() {
		
		if( items == null){
			return 0;
		}
		
		if( items.size() < 1){
			return 0;
		}
		
		// 0: system apps first, 1: by name, 2: by size
		if (sortType == 0) {
			Collections.sort(items, new SystemFirstComparator(this));
		}else  if (sortType == 1) {
			Collections.sort(items, new NameComparator(this));
		}else  if (sortType == 2) {
			Collections.sort(items, new ValueDescComparator(this));
		}

		return super.doAction();
	}
	
}
