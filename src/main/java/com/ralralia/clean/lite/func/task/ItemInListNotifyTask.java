/*
 * Reports whether target is in list with exactly one ItemCheckEvent per run: 1 when list.contains
 * finds it by equals, 0 otherwise.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.model.ItemCheckEvent;

import java.util.List;

public class ItemInListNotifyTask extends ActionTask {

	private String target;
	private List<String> list;

	public ItemInListNotifyTask(String tid, List<String> list, String target) {
		super(tid);
		this.target = target;
		this.list = list;
	}
	
	
	@Override
	protected Integer doAction() {
		
		if (list.contains(target)) {
			notifyEvent(new ItemCheckEvent(target,1));
		}else{
			notifyEvent(new ItemCheckEvent(target,0));
		}
		
		return super.doAction();
	}

}
