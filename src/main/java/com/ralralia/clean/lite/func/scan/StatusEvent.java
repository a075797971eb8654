package com.ralralia.clean.lite.func.scan;

import com.ralralia.clean.lite.func.model.BaseModel;

/**
 * A status line for the screen: CleanTaskHandler.notifyChanged posts it and delivers it on the
 * main thread to ScanResultListener.onStatus.
 */
public class StatusEvent extends BaseModel {

	private String status;

	public StatusEvent(String status) {
		super();
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
