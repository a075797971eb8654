/*
 * Pairs a name with a count, both fixed at construction, and exposes only the count.
 */
package com.ralralia.clean.lite.func.model;

public class CountModel extends BaseModel {

	private String name;
	private int count;

	public CountModel(String name, int count) {
		super();
		this.name = name;
		this.count = count;
	}

	public int getCount() {
		return count;
	}

}
