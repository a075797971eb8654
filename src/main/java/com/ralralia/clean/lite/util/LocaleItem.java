/*
 * Holds one selectable language: an id, its Locale, its name in its own language, its English name
 * and its country code. The two-argument constructor derives the names from the locale, for
 * example "French" and "français" for Locale("fr"); the empty constructor leaves every field unset
 * for the setters to fill.
 */
package com.ralralia.clean.lite.util;

import java.util.Locale;

public class LocaleItem {
	private int localeId;

	private String displayName;
	private String englishName;
	private Locale locale;
	private String country;

	public LocaleItem() {
	}

	public LocaleItem(int id, Locale locale) {
		localeId = id;
		this.locale = locale;
		this.englishName = locale.getDisplayName(Locale.ENGLISH);
		this.displayName = locale.getDisplayName(locale);
		this.country = locale.getCountry();

	}

	public String getEnglishName() {
		return englishName;
	}

	public void setLocaleId(int localeId) {
		this.localeId = localeId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Locale getLocale() {
		return locale;
	}

}
