package com.ralralia.clean.lite.func.model;

/**
 * A system-cache candidate (ListLoadTask): the package, which keys the "cache:" item, and its
 * label.
 */
public class ListItemEvent extends BaseModel {

	private String path;
	private String name;

	public ListItemEvent(String path, String name) {
		super();
		this.path = path;
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

}
