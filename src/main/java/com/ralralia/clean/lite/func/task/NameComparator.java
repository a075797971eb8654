/*
 * Orders CacheNodes by their AppProcessItem's display name using case-sensitive String.compareTo,
 * so "Zoo" sorts before "apple" ('Z' is 90, 'a' is 97). A missing item makes the pair equal, and a
 * null name on the first item puts it first even when both names are null.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.appscan.CacheNode;

import java.util.Comparator;

class NameComparator implements Comparator {
	
	final SortedItemsTask owner;

	NameComparator(SortedItemsTask owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object a, Object b) {
		return compareItems((CacheNode) a, (CacheNode) b);
	}
	
	public int compareItems(CacheNode itemA, CacheNode itemB) {
		AppProcessItem processA = (AppProcessItem) itemA.getItem();
		AppProcessItem processB = (AppProcessItem) itemB.getItem();

		if (processA == null){
			return 0;
		}
		if (processB == null){
			return 0;
		}
		int result = 0;
		String key1 = processA.getDisplayName();
		if( key1 == null){
			result = -1;
			return result;
		}
		String key2 = processB.getDisplayName();
		if( key2 == null){
			result = 1;
			return result;
		}
		
		result = key1.compareTo(key2);
		
		return result;
	}
}
