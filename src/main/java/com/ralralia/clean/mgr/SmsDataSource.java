package com.ralralia.clean.mgr;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ralralia.clean.biz.SMSInformation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads and deletes rows of the system's SMS store. A message is kept as an SMSInformation whose
 * folder is its conversation (thread id), date its time in epoch milliseconds and status its box
 * ("1" received, "2" sent).
 */
public class SmsDataSource {
	static final Uri SMS_URI = Uri.parse("content://sms");

	private final Context context;
	private ContentResolver resolver;
	private final HashMap<String, String> names = new HashMap<String, String>();

	public SmsDataSource(Context context) {
		this.context = context;
	}

	public void open() {
		resolver = context.getContentResolver();
	}

	/**
	 * All messages, newest first.
	 */
	public ArrayList<SMSInformation> queryMessages() {
		ArrayList<SMSInformation> list = new ArrayList<SMSInformation>();
		Cursor c = null;
		try {
			c = resolver.query(SMS_URI, new String[] { "thread_id", "address", "date", "body", "type",
					"service_center", "protocol" }, null, null, "date DESC");
			while (c != null && c.moveToNext()) {
				SMSInformation info = new SMSInformation();
				info.setFolder(c.getString(0));
				info.setAddress(c.getString(1));
				info.setDate(String.valueOf(c.getLong(2)));
				info.setBody(c.getString(3));
				info.setStatus(String.valueOf(c.getInt(4)));
				info.setServiceCenter(c.getString(5) == null ? "" : c.getString(5));
				info.setProtocol(c.getString(6) == null ? "0" : c.getString(6));
				info.setContactName(findName(info.getAddress()));
				info.setType(1);
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * Deletes one message; returns the rows deleted.
	 */
	public int deleteMessage(SMSInformation info) {
		try {
			return resolver.delete(SMS_URI, "thread_id = ? AND date = ? AND address = ?",
					new String[] { info.getFolder(), info.getDate(), info.getAddress() });
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Deletes the messages of a conversation, of one box only when box is not 0.
	 */
	public int deleteConversation(String folder, int box) {
		try {
			if (box == 0) {
				return resolver.delete(SMS_URI, "thread_id = ?", new String[] { folder });
			}
			return resolver.delete(SMS_URI, "thread_id = ? AND type = ?", new String[] { folder, String.valueOf(box) });
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * The contact's name for a number, or "" when none is known or contacts can't be read.
	 */
	private String findName(String number) {
		if (number == null) {
			return "";
		}
		String name = names.get(number);
		if (name != null) {
			return name;
		}
		name = "";
		Cursor c = null;
		try {
			c = resolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
					new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
			if (c != null && c.moveToFirst()) {
				name = c.getString(0);
			}
		} catch (Exception e) {
			// contacts not readable: show the number
		} finally {
			if (c != null) {
				c.close();
			}
		}
		names.put(number, name);
		return name;
	}
}
