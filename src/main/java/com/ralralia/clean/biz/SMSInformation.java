/*
 * Data holder for one text message: date, folder, protocol, service centre, address, contact name
 * and status as strings, an int type, the body and a selection flag. Setters fill it and getters
 * read it, and writeToParcel flattens every field for passing through a Parcel.
 */
package com.ralralia.clean.biz;

import android.os.Parcel;
import android.os.Parcelable;

public class SMSInformation implements Parcelable {

	public static final Parcelable.Creator CREATOR = new SMSInformationCreator();

	private String date;
	private String folder;
	private String protocol;
	private String serviceCenter;
	private String address;
	private String contactName;
	private String status;
	private int type;
	private String body;
	private boolean selected;

	/**
	 * Starts with type 0 and unselected; all string fields, body included, stay null until set.
	 */
	public SMSInformation() {
		type = 0;
		selected = false;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getAddress() {
		return address;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBody() {
		// A null body reads as an empty string, so callers can measure or display it without a
		// null check. The stored field itself stays null.
		return body == null ? "" : body;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getContactName() {
		return contactName;
	}

	public void setServiceCenter(String serviceCenter) {
		this.serviceCenter = serviceCenter;
	}

	public String getServiceCenter() {
		return serviceCenter;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public String getFolder() {
		return folder;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Seven strings, then type, then body, then selection as a one-element array. The int sits
		// between strings, so a reader must follow this exact order.
		dest.writeString(date);
		dest.writeString(folder);
		dest.writeString(protocol);
		dest.writeString(serviceCenter);
		dest.writeString(address);
		dest.writeString(contactName);
		dest.writeString(status);
		dest.writeInt(type);
		dest.writeString(body);

		boolean[] bool = new boolean[] { selected };
		dest.writeBooleanArray(bool);
	}
}
