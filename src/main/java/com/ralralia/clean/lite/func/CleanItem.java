/*
 * One row of the clean list, a browser record, search or clipboard entry, with its
 * content-provider row id, visit date, checked flag and protection level.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;

import com.ralralia.clean.lite.func.appscan.ProtectLevel;

import java.util.Date;

class CleanItem {
	public long rowId;
	public Date visitDate;
	public String title;
	public String url;
	public Drawable icon;
	public boolean checked;
	final AutoCleanListActivity activity;
	public ProtectLevel type;

	CleanItem(AutoCleanListActivity activity) {
		this.activity = activity;
	}
}
