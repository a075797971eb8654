/*
 * Event carrying one process item and an action type. CpuPresenter treats type 1 as an insert into
 * its list and any other value as a removal.
 */
package com.ralralia.clean.lite.func.scan;

import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.model.BaseModel;

public class ProcessActionEvent extends BaseModel {

	private AppProcessItem app;
	private Integer actionType;
	final CpuPresenter owner;

	public ProcessActionEvent(CpuPresenter owner, Integer actionType, AppProcessItem app) {
		this.owner = owner;
		this.actionType = actionType;
		this.app = app;
	}

	public Integer getActionType() {
		return actionType;
	}

	public AppProcessItem getApp() {
		return app;
	}

}
