/*
 * Data holder for one running process: label, package name, icon, memory size, uid, pid, a system
 * flag and a selection flag. Getters and setters move values in and out, and writeToParcel
 * flattens a subset of them for passing through a Parcel.
 */
package com.ralralia.clean.biz;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class ProcessInformation implements Parcelable {

	public static final Parcelable.Creator CREATOR = new ProcessInformationCreator();

	private Drawable icon;
	private long memorySize;
	private String label;
	private String packageName;
	private int uid;
	private int pid;
	private boolean system;
	private boolean selected;

	/**
	 * New entries start selected, with an empty label and zero ids and size. packageName stays
	 * null and system stays false until they are set.
	 */
	public ProcessInformation() {
		icon = null;
		memorySize = 0;
		label = "";
		uid = 0;
		selected = true;
		pid = 0;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setMemorySize(long memorySize) {
		this.memorySize = memorySize;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSystem() {
		return system;
	}

	public Drawable getIcon() {
		return icon;
	}

	public long getMemorySize() {
		return memorySize;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getLabel() {
		return label;
	}

	public String getPackageName() {
		return packageName;
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only package, label, memory size, uid and selection are written, in that order; pid,
		// icon and the system flag are not carried.
		dest.writeString(packageName);
		dest.writeString(label);
		dest.writeLong(memorySize);
		dest.writeInt(uid);

		boolean[] bool = new boolean[] { selected };
		dest.writeBooleanArray(bool);
	}
}
