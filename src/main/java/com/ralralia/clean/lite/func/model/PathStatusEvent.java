package com.ralralia.clean.lite.func.model;

/**
 * A path, a label and a status, as a task reports them; the subclass tells which task it was.
 */
public class PathStatusEvent extends BaseModel {

	private String path;
	private String label;
	private int status;

	public PathStatusEvent(String path, String label, int status) {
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
