/*
 * Adds one integer code, set only at construction, to BaseModel.
 */
package com.ralralia.clean.lite.func.model;

public class CodeModel extends BaseModel {

	private int code;

	public CodeModel(int code) {
		this.code = code;
	}

}
