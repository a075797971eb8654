/*
 * Holds one name, fixed at construction, with a getter for it.
 */
package com.ralralia.clean.lite.func.model;

public class NamedModel extends BaseModel {

	private String name;

	public NamedModel(String name) {
		super();
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
