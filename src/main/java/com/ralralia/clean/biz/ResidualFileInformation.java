/*
 * Data holder describing a set of files: path, name, total size, file count and last-modified
 * time. It also holds an icon, label and package name for a related app, plus a selection flag.
 * writeToParcel flattens everything but the icon, and CREATOR rebuilds instances.
 */
package com.ralralia.clean.biz;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class ResidualFileInformation implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ResidualFileInformationCreator();

	/**
	 * Defaults are empty strings, zeros, no icon and unselected, so an entry built without any
	 * setters still writes non-null strings to a Parcel.
	 */
	private String path = "";
	private String name = "";
	private long size = 0;
	private long fileCount = 0;
	private Drawable icon = null;
	private String label = "";
	private String packageName = "";
	private long modifiedTime = 0;
	private boolean selected = false;

	public Drawable getIcon() {
		return icon;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getLabel() {
		return label;
	}

	public void setFileCount(long fileCount) {
		this.fileCount = fileCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public long getModifiedTime() {
		return modifiedTime;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is label, package, path, name, then modifiedTime, size and fileCount, then
		// selection as a one-element array; a reader must match it.
		dest.writeString(label);
		dest.writeString(packageName);
		dest.writeString(path);
		dest.writeString(name);
		dest.writeLong(modifiedTime);
		dest.writeLong(size);
		dest.writeLong(fileCount);

		boolean[] bool = new boolean[] { selected };
		dest.writeBooleanArray(bool);
	}
}
