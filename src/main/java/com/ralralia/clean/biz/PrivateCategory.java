package com.ralralia.clean.biz;

import android.graphics.drawable.Drawable;

/**
 * One row of the privacy screen: a kind of private data (SMS, call log) with its title, icon and
 * a summary of what was found.
 */
public class PrivateCategory {
	private String title;
	private String summary;
	private Drawable icon;

	public PrivateCategory(String title, String summary, Drawable icon) {
		this.title = title;
		this.summary = summary;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public Drawable getIcon() {
		return icon;
	}
}
