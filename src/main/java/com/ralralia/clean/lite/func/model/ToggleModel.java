/*
 * Pairs a name with an enabled flag, both set at construction; getPackageName returns the same
 * name as getName.
 */
package com.ralralia.clean.lite.func.model;

public class ToggleModel extends BaseModel {

	private String name;
	private boolean enabled;

	public ToggleModel(String name, boolean enabled) {
		this.name = name;
		this.enabled = enabled;
	}

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * The name is a package name.
	 */
	public String getPackageName() {
		return name;
	}

}
