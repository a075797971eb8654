/*
 * Data holder for one application entry: display name, package name, path, size, a date, an icon,
 * a system flag and a selection flag. Setters fill it and getters read it back. writeToParcel
 * flattens the text, date, size and system fields into a Parcel, and CREATOR is the factory
 * Android uses to rebuild instances from one.
 */
package com.ralralia.clean.biz;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ApplicationInformation implements Parcelable {

	public static final Parcelable.Creator CREATOR = new ApplicationInformationCreator();

	private boolean selected;
	private Date date;
	private Drawable icon;
	private String appName;
	private String packageName;
	private long size;
	private String path;
	private boolean system;

	/**
	 * New entries start selected and dated at construction time, with empty strings instead of
	 * null.
	 */
	public ApplicationInformation() {
		selected = true;
		date = new Date();
		icon = null;
		appName = "";
		packageName = "";
		size = 0;
		path = "";
		system = false;
	}

	public Date getDate() {
		return date;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public String getAppName() {
		return appName;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPackageName() {
		return packageName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public long getSize() {
		return size;
	}

	public String getPath() {
		return path;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isSystem() {
		return system;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is appName, packageName, path, date, size, then the system flag as a one-element
		// array; a reader must consume them in the same order.
		dest.writeString(appName);
		dest.writeString(packageName);
		dest.writeString(path);
		// Needs a non-null date, which is sent as milliseconds since the epoch.
		dest.writeLong(date.getTime());
		dest.writeLong(size);

		boolean[] bool = new boolean[] { system };
		dest.writeBooleanArray(bool);
	}
}
