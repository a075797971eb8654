/*
 * Data holder for one call-log entry: date, number, name and duration kept as strings, an int
 * type, a read flag and a selection flag, with Parcel support through writeToParcel and CREATOR.
 */
package com.ralralia.clean.biz;

import android.os.Parcel;
import android.os.Parcelable;

public class CallLogInformation implements Parcelable {

	public static final Parcelable.Creator CREATOR = new CallLogInformationCreator();
	private String date;
	private String number;
	private String name;
	private String duration;
	private int type;
	private boolean read;
	private boolean selected;

	/**
	 * Starts with type 0 and unread. The strings stay null until set, and Parcel.writeString
	 * accepts null.
	 */
	public CallLogInformation() {
		type = 0;
		read = false;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getName() {
		return name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNumber() {
		return number;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getDuration() {
		return duration;
	}

	public boolean isRead() {
		return read;
	}

	/**
	 * Selection is screen state only; it is not written to a parcel.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Four strings, then type, then the read flag as a one-element array; a reader must follow
		// the same order.
		dest.writeString(date);
		dest.writeString(number);
		dest.writeString(name);
		dest.writeString(duration);
		dest.writeInt(type);

		boolean[] bool = new boolean[] { read };
		dest.writeBooleanArray(bool);
	}
}
