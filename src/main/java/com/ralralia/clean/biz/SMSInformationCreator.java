package com.ralralia.clean.biz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an SMSInformation in the order writeToParcel writes it: date, folder, protocol,
 * service centre, address, contact name, status, type, body, then the selected flag as a
 * one-element boolean array.
 */
class SMSInformationCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		SMSInformation info = new SMSInformation();
		info.setDate(source.readString());
		info.setFolder(source.readString());
		info.setProtocol(source.readString());
		info.setServiceCenter(source.readString());
		info.setAddress(source.readString());
		info.setContactName(source.readString());
		info.setStatus(source.readString());
		info.setType(source.readInt());
		info.setBody(source.readString());
		boolean[] bool = new boolean[1];
		source.readBooleanArray(bool);
		info.setSelected(bool[0]);
		return info;
	}

	@Override
	public Object[] newArray(int size) {
		return new SMSInformation[size];
	}
}
