/*
 * Pairs a name with a selected flag set at construction, and exposes only the name.
 */
package com.ralralia.clean.lite.func.model;

public class OptionModel extends BaseModel {

	private String name;
	private boolean selected;

	public OptionModel(String name, boolean selected) {
		this.name = name;
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

}
