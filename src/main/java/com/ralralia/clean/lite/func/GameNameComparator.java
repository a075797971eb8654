/*
 * Orders PackageItem objects by sort name with case-sensitive String.compareTo, and serves as the
 * raw Comparator in GameListTask.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.func.appscan.PackageItem;

import java.util.Comparator;

class GameNameComparator implements Comparator {

	final GameListTask task;

	GameNameComparator(GameListTask task) {
		this.task = task;
	}
	
	public int compareNames(PackageItem itemOne, PackageItem itemTwo) {
		return itemOne.getSortName().compareTo(itemTwo.getSortName());
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		// Arguments that are not PackageItem objects throw ClassCastException.
		return compareNames((PackageItem) obj1, (PackageItem) obj2);
	}
}
