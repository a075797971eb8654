/*
 * Sorts the given CacheNode list in place with NameSizeComparator, whose order is set there, then
 * emits a BareModel; a null or empty list skips the sort but still sends the event.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.model.BareModel;

import java.util.Collections;
import java.util.List;

public class SortAndNotifyTask extends ActionTask {
	private List<CacheNode> items;
	private int sortType;

	public SortAndNotifyTask(String tid, List<CacheNode> items, int type) {
		super(tid);
		this.items = items;
		this.sortType = type;
	}

	@Override
	public Integer doAction() {

		if (items == null || items.isEmpty() ) {
			
		}else{		
			Collections.sort(items, new NameSizeComparator(this));
		}
		notifyEvent( new BareModel() );
		return super.doAction();
	}
}
