/*
 * Task that hands a list of module operation records to the ToolCount singleton for saving, then
 * returns the base result.
 */
package com.ralralia.clean.statistics;

import com.ralralia.clean.lite.func.task.ActionTask;
import com.ralralia.clean.stats.ModuleRecord;

import java.util.List;

public class ActorPostOper extends ActionTask {

	private final List<ModuleRecord> operlist;
	
	public ActorPostOper(String name , final List<ModuleRecord> l) {
		super(name);
	
		operlist = l;
		
	}

	@Override
	protected Integer doAction() {
		ToolCount.instance().doSaveOper(operlist);
		return super.doAction();
	}
	
	

}
