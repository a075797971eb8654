/*
 * Data holder for one cache item: label, package, icon, a path, a total size with separate cache,
 * data and extra sizes, a type code and a selection flag. CacheContent fills these from its scans,
 * and cleanCache reads the path, size and selection. writeToParcel flattens everything but the
 * icon.
 */
package com.ralralia.clean.biz;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class CacheInformation implements Parcelable {

	public static final Parcelable.Creator CREATOR = new CacheInformationCreator();
	private Drawable icon;
	private String label;
	private String packageName;
	private long size;
	private long cacheSize;
	private long dataSize;
	private long extraSize;
	private boolean selected;
	private int type;
	private String path;

	/**
	 * Starts selected with type 0 and an empty path. cleanCache counts an empty-path item's size
	 * without deleting anything, while folder entries from the scans get type 1, a real path, and
	 * start unselected.
	 */
	public CacheInformation() {
		selected = true;
		type = 0;
		path = "";
	}

	public long getSize() {
		return size;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setLabel(String appName) {
		this.label = appName;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setDataSize(long dataSize) {
		this.dataSize = dataSize;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getLabel() {
		return label;
	}

	public void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setExtraSize(long extraSize) {
		this.extraSize = extraSize;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getType() {
		return type;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getPath() {
		return path;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings come first, then the four sizes, then selection as a one-element array, then
		// type; a reader must match this order.
		dest.writeString(path);
		dest.writeString(label);
		dest.writeString(packageName);
		dest.writeLong(size);
		dest.writeLong(cacheSize);
		dest.writeLong(dataSize);
		dest.writeLong(extraSize);

		boolean[] bool = new boolean[] { selected };
		dest.writeBooleanArray(bool);

		dest.writeInt(type);
	}
}
