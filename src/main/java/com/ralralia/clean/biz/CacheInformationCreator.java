package com.ralralia.clean.biz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CacheInformation in the order writeToParcel writes it: path, label, package, the
 * four sizes, the selected flag as a one-element boolean array, then the type.
 */
class CacheInformationCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		CacheInformation info = new CacheInformation();
		info.setPath(source.readString());
		info.setLabel(source.readString());
		info.setPackageName(source.readString());
		info.setSize(source.readLong());
		info.setCacheSize(source.readLong());
		info.setDataSize(source.readLong());
		info.setExtraSize(source.readLong());
		boolean[] bool = new boolean[1];
		source.readBooleanArray(bool);
		info.setSelected(bool[0]);
		info.setType(source.readInt());
		return info;
	}

	@Override
	public Object[] newArray(int size) {
		return new CacheInformation[size];
	}
}
