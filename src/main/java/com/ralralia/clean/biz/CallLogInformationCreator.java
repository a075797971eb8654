package com.ralralia.clean.biz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CallLogInformation in the order writeToParcel writes it: date, number, name,
 * duration, type, then the read flag as a one-element boolean array.
 */
class CallLogInformationCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		CallLogInformation info = new CallLogInformation();
		info.setDate(source.readString());
		info.setNumber(source.readString());
		info.setName(source.readString());
		info.setDuration(source.readString());
		info.setType(source.readInt());
		boolean[] bool = new boolean[1];
		source.readBooleanArray(bool);
		info.setRead(bool[0]);
		return info;
	}

	@Override
	public Object[] newArray(int size) {
		return new CallLogInformation[size];
	}
}
