/*
 * Pairs a name with a long timestamp, both set at construction and read through getters.
 */
package com.ralralia.clean.lite.func.model;

public class NameTimeModel extends BaseModel {

	private String name;
	private long timestamp;

	public NameTimeModel(String name, long time) {
		super();
		this.timestamp = time;
		this.name = name;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getName() {
		return name;
	}

}
