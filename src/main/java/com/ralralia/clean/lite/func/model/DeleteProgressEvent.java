package com.ralralia.clean.lite.func.model;

/**
 * One entry handled by FileDeleteTask. The first argument is the item key ("file:..." etc.) that
 * CleanTaskHandler removes.
 */
public class DeleteProgressEvent extends BaseModel {

	private String key;
	private String path;

	public DeleteProgressEvent(String key, String path) {
		super();
		this.key = key;
		this.path = path;
	}

	public String getKey() {
		return key;
	}

}
