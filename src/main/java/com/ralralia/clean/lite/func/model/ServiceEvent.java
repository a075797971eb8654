package com.ralralia.clean.lite.func.model;

import android.content.ComponentName;

/**
 * An exported foreground service found running (RunningServicesTask). getId() is the pid of its
 * process; getTime() is when the event was made.
 */
public class ServiceEvent extends BaseModel {

	private String packageName;
	private int id;
	private ComponentName service;
	private long time;

	public ServiceEvent(String packageName, int id, ComponentName service) {
		super();
		this.packageName = packageName;
		this.id = id;
		this.service = service;
		this.time = System.currentTimeMillis();
	}

	public String getPackageName() {
		return packageName;
	}

	public int getId() {
		return id;
	}

	public long getTime() {
		return time;
	}

}
