package com.ralralia.clean.lite.func.model;

/**
 * A listed file that is gone (CheckFileTask, status -1). getPath() gives the first argument,
 * getLabel() the second.
 */
public class FileMissingEvent extends BaseModel {

	private String path;
	private String label;
	private int status;

	public FileMissingEvent(String path, String label, int status) {
		super();
		this.path = path;
		this.label = label;
		this.status = status;
	}

	public String getPath() {
		return path;
	}

	public String getLabel() {
		return label;
	}

	public int getStatus() {
		return status;
	}

}
