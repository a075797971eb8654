package com.ralralia.clean.lite.func.model;

/**
 * The label resolved for a running app (AppLabelTask). isService() gives back the third argument.
 */
public class AppLabelEvent extends BaseModel {

	private String packageName;
	private String label;
	private boolean service;

	public AppLabelEvent(String packageName, String label, boolean service) {
		super();
		this.packageName = packageName;
		this.label = label;
		this.service = service;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getLabel() {
		return label;
	}

	public boolean isService() {
		return service;
	}

}
