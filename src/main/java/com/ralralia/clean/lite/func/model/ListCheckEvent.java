package com.ralralia.clean.lite.func.model;

/**
 * Lock-list membership of a package (1 = listed, 0 = not).
 */
public class ListCheckEvent extends BaseModel {

	private String packageName;
	private int state;

	public ListCheckEvent(String packageName, int state) {
		super();
		this.packageName = packageName;
		this.state = state;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getState() {
		return state;
	}

}
