/*
 * For each AppProcessItem in list order, calls ProcessKiller.cleanProcesses and then emits a
 * LabelModel with that item's process name, so each event follows its own clean call.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.model.LabelModel;
import com.ralralia.clean.lite.util.ProcessKiller;

import java.util.List;

public class ItemCleanTask extends ActionTask{
	
	private List<AppProcessItem> items;
	public ItemCleanTask(String tid, List<AppProcessItem> list) {
		super(tid);
		this.items = list;
	}
	@Override
	protected Integer doAction() {
		for( int i = 0 ; i < items.size(); i++){
			AppProcessItem item = items.get(i);
			ProcessKiller.cleanProcesses(item);
			notifyEvent(new LabelModel(item.getProcessName()));
		}
		return super.doAction();
	}

}
