/*
 * Base type for the models here, carrying one string value that starts empty.
 */
package com.ralralia.clean.lite.func.model;

public class BaseModel {

	private String value = "";

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
