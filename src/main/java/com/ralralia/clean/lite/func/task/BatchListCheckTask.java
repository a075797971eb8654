/*
 * Emits one ItemCheckEvent per entry of items, in their order, with 1 when list contains it by
 * equals and 0 otherwise; duplicates in items give duplicate events.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.model.ItemCheckEvent;

import java.util.List;

public class BatchListCheckTask extends ActionTask {

	private List<String> items;
	private List<String> list;

	public BatchListCheckTask(String tid, List<String> list, List<String> items) {
		super(tid);
		this.list = list;
		this.items = items;
	}
	
	@Override
	protected Integer doAction() {
		for( int i = 0 ; i < items.size(); i++){
			String item = items.get(i);
			if (list.contains(item)) {
				notifyEvent(new ItemCheckEvent(item,1));
			}else{
				notifyEvent(new ItemCheckEvent(item,0));
			}
		}
		return super.doAction();
	}

}
