/*
 * Holds a key/value upload pair (resource name and translated text) plus a reference to the
 * LanguageEntry it came from.
 */
package com.ralralia.clean.util;

public class TranslationItem {
	final LanguageEntry entry;

	public TranslationItem(LanguageEntry entry) {
		super();
		this.entry = entry;
	}

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
