/*
 * Event model carrying an AppProcessItem with its position and the ProcessCleaner that made it. It
 * is distinct from the appscan ServiceEntry that AppInfoLoader imports.
 */
package com.ralralia.clean.lite.func.scan;

import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.model.BaseModel;

public class ServiceEntry extends BaseModel {
	final ProcessCleaner owner;

	public ServiceEntry(ProcessCleaner processCleaner, Integer therole,
			AppProcessItem data) {
		owner = processCleaner;
		position = therole;
		detail = data;
	}

	private Integer position;
	private AppProcessItem detail;

	public Integer getPosition() {
		return position;
	}

	public AppProcessItem getDetail() {
		return detail;
	}
}
