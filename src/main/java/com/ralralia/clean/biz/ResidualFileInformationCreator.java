package com.ralralia.clean.biz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ResidualFileInformation in the order writeToParcel writes it: label, package, path,
 * name, modified time, size, file count, then the selected flag as a one-element boolean array.
 */
class ResidualFileInformationCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ResidualFileInformation info = new ResidualFileInformation();
		info.setLabel(source.readString());
		info.setPackageName(source.readString());
		info.setPath(source.readString());
		info.setName(source.readString());
		info.setModifiedTime(source.readLong());
		info.setSize(source.readLong());
		info.setFileCount(source.readLong());
		boolean[] bool = new boolean[1];
		source.readBooleanArray(bool);
		info.setSelected(bool[0]);
		return info;
	}

	@Override
	public Object[] newArray(int size) {
		return new ResidualFileInformation[size];
	}
}
