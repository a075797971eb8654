package com.ralralia.clean.biz;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Rebuilds an ApplicationInformation in the order writeToParcel writes it: name, package, path,
 * date, size, then the system flag as a one-element boolean array.
 */
class ApplicationInformationCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ApplicationInformation info = new ApplicationInformation();
		info.setAppName(source.readString());
		info.setPackageName(source.readString());
		info.setPath(source.readString());
		info.setDate(new Date(source.readLong()));
		info.setSize(source.readLong());
		boolean[] bool = new boolean[1];
		source.readBooleanArray(bool);
		info.setSystem(bool[0]);
		return info;
	}

	@Override
	public Object[] newArray(int size) {
		return new ApplicationInformation[size];
	}
}
