/*
 * Adds only an explicit no-argument constructor to BaseModel.
 */
package com.ralralia.clean.lite.func.model;

public class StubModel extends BaseModel {

	public StubModel() {
	}

}
