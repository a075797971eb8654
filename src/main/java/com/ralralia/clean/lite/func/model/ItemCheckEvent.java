package com.ralralia.clean.lite.func.model;

/**
 * White-list membership of a package (1 = listed, 0 = not). Readers use both spellings of the two
 * values. A class apart from ListCheckEvent (lock list), since the bus routes by class.
 */
public class ItemCheckEvent extends BaseModel {

	private String packageName;
	private int state;

	public ItemCheckEvent(String packageName, int state) {
		super();
		this.packageName = packageName;
		this.state = state;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getName() {
		return packageName;
	}

	public int getState() {
		return state;
	}

	public int getCount() {
		return state;
	}

}
