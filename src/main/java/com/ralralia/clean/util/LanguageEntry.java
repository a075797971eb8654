/*
 * Holds one string resource's translation: resource id, resource name, language tag and translated
 * text, as read from R.string or stored in tb_language. toItem turns it into an upload pair.
 */
package com.ralralia.clean.util;

public class LanguageEntry {
	private int resid;
	private String resname;
	private String translation;
	private String language;

	public String getResname() {
		return resname;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}

	public void setResname(String resname) {
		this.resname = resname;
	}

	public int getResid() {
		return resid;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public String getTranslation() {
		return this.translation;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return this.language;
	}

	/**
	 * The key is the resource name and the value the translation; the item keeps a reference back
	 * to this entry.
	 */
	public TranslationItem toItem() {
		TranslationItem t = new TranslationItem(this);
		t.setKey(this.getResname());
		t.setValue(this.getTranslation());
		return t;
	}
}
