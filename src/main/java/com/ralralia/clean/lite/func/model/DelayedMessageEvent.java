package com.ralralia.clean.lite.func.model;

/**
 * A presenter's message to itself, sent back after a short wait (DelayedNotifyTask). The first
 * argument names the presenter, the second is the message it gets in onPathDone.
 */
public class DelayedMessageEvent extends BaseModel {

	private String packageName;
	private String path;

	public DelayedMessageEvent(String packageName, String path) {
		super();
		this.packageName = packageName;
		this.path = path;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPath() {
		return path;
	}

}
