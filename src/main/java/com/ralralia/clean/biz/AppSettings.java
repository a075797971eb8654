package com.ralralia.clean.biz;

import java.util.ArrayList;

/**
 * The old screens' settings as SettingsManager loaded them: the language and the display mode
 * that follows it, the float toggle ("true"/"false") and the cleaned-size figures the home screen
 * shows.
 */
public class AppSettings {
	private String mode;
	private String language;
	private String toggleState;
	private long safeSize;
	private long dangerousSize;
	private ArrayList<String> languageList;

	public AppSettings(String mode, String language, String toggleState, long safeSize,
			long dangerousSize, ArrayList<String> languageList) {
		this.mode = mode;
		this.language = language;
		this.toggleState = toggleState;
		this.safeSize = safeSize;
		this.dangerousSize = dangerousSize;
		this.languageList = languageList;
	}

	public String getMode() {
		return mode;
	}

	public String getLanguage() {
		return language;
	}

	public String getToggleState() {
		return toggleState;
	}

	/**
	 * Total size cleaned so far.
	 */
	public long getSafeSize() {
		return safeSize;
	}

	/**
	 * Size of the junk the last scan found and that is still left.
	 */
	public long getDangerousSize() {
		return dangerousSize;
	}

	public ArrayList<String> getLanguageList() {
		return languageList;
	}
}
