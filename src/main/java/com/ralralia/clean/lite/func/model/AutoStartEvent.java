package com.ralralia.clean.lite.func.model;

/**
 * A boot receiver of an app, as CleanTaskHandler reads it. Nothing posts it (AutoStartTask posts a
 * GroupModel), so its values stay unset.
 */
public class AutoStartEvent extends BaseModel {

	private String packageName;
	private String componentName;
	private String label;
	private int state;

	public String getPackageName() {
		return packageName;
	}

	public String getComponentName() {
		return componentName;
	}

	public String getLabel() {
		return label;
	}

	public int getState() {
		return state;
	}

}
