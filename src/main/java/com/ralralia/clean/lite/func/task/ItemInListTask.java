/*
 * Reports whether target is in list with exactly one ListCheckEvent per run: 1 when list.contains
 * finds it by equals, 0 otherwise.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.model.ListCheckEvent;

import java.util.List;

public class ItemInListTask extends ActionTask {

	private String target;
	private List<String> list;

	public ItemInListTask(String tid, List<String> list, String target) {
		super(tid);
		this.list = list;
		this.target = target;
	}
	
	@Override
	protected Integer doAction() {
		
		if (list.contains(target)) {
			notifyEvent(new ListCheckEvent(target,1));
		}else {
			notifyEvent(new ListCheckEvent(target,0));
		}
		
		
		return super.doAction();
	}

}
