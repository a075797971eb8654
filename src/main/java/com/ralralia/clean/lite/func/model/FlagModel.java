/*
 * Holds one boolean flag, set at construction and not exposed by this class.
 */
package com.ralralia.clean.lite.func.model;

public class FlagModel extends BaseModel {

	private boolean enabled = false;

	public FlagModel(boolean b) {
		super();
		this.enabled = b;
	}

}
