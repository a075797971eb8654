package com.ralralia.clean.mgr;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.ralralia.clean.biz.CallLogInformation;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The call log grouped by number: one entry per number with the newest call's name, time
 * (epoch milliseconds) and duration, and type = number of calls.
 */
public class CallLogManager {
	private final Context context;
	private ArrayList categoryList = new ArrayList();

	public CallLogManager(Context context) {
		this.context = context;
	}

	/**
	 * Reads the call log.
	 */
	public void init() {
		LinkedHashMap<String, CallLogInformation> numbers = new LinkedHashMap<String, CallLogInformation>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.NUMBER,
					CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE, CallLog.Calls.DURATION }, null, null,
					CallLog.Calls.DATE + " DESC");
			while (c != null && c.moveToNext()) {
				String number = c.getString(0) == null ? "" : c.getString(0);
				CallLogInformation info = numbers.get(number);
				if (info == null) {
					info = new CallLogInformation();
					info.setNumber(number);
					info.setName(c.getString(1));
					info.setDate(String.valueOf(c.getLong(2)));
					info.setDuration(String.valueOf(c.getLong(3)));
					info.setType(0);
					numbers.put(number, info);
				}
				info.setType(info.getType() + 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		categoryList = new ArrayList(numbers.values());
	}

	/**
	 * Works on the given list from now on; null keeps the list read by init.
	 */
	public void setCategoryList(ArrayList list) {
		if (list != null) {
			categoryList = list;
		}
	}

	public ArrayList getCategoryList() {
		return categoryList;
	}

	public CallLogInformation findByNumber(String number) {
		for (Object o : categoryList) {
			CallLogInformation info = (CallLogInformation) o;
			if (info.getNumber() != null && info.getNumber().equals(number)) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Deletes every call of the entry's number; returns the rows deleted.
	 */
	public int delete(CallLogInformation info) {
		if (info == null) {
			return 0;
		}
		try {
			return context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + " = ?",
					new String[] { info.getNumber() });
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * The call-log screen deleted its numbers from the log; reading it again drops them here.
	 */
	public void reload() {
		init();
	}

	/**
	 * Number of calls.
	 */
	public int getCount() {
		int count = 0;
		for (Object o : categoryList) {
			count += ((CallLogInformation) o).getType();
		}
		return count;
	}
}
