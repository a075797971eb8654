/*
 * Exposes a name and a path, through getters only.
 */
package com.ralralia.clean.lite.func.model;

public class NamePathModel extends BaseModel {

	private String name;
	private String path;

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

}
