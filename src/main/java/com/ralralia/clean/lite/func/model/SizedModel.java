/*
 * Pairs a name with a long size, both set at construction and exposed through getters.
 */
package com.ralralia.clean.lite.func.model;

public class SizedModel extends BaseModel {

	private String name;
	private long size;

	public SizedModel(String name, long size) {
		this.name = name;
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return size;
	}
}
