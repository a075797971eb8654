/*
 * Exposes a name, a count and a long size, through getters only.
 */
package com.ralralia.clean.lite.func.model;

public class CountedModel extends BaseModel {

	private String name;
	private int count;
	private long size;

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public long getSize() {
		return size;
	}

}
