/*
 * Exposes one text field through a getter, and nothing in this class assigns it.
 */
package com.ralralia.clean.lite.func.model;

public class TextModel extends BaseModel {

	private String text;

	public String getText() {
		return text;
	}



}
