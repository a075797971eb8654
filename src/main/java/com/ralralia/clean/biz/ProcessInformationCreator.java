package com.ralralia.clean.biz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ProcessInformation in the order writeToParcel writes it: package, label, memory,
 * uid, then the selected flag as a one-element boolean array.
 */
class ProcessInformationCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ProcessInformation info = new ProcessInformation();
		info.setPackageName(source.readString());
		info.setLabel(source.readString());
		info.setMemorySize(source.readLong());
		info.setUid(source.readInt());
		boolean[] bool = new boolean[1];
		source.readBooleanArray(bool);
		info.setSelected(bool[0]);
		return info;
	}

	@Override
	public Object[] newArray(int size) {
		return new ProcessInformation[size];
	}
}
