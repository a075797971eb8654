package com.ralralia.clean.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the privacy screens' tests: the system's SMS store and call log, each a
 * table behind its provider's authority.
 */
public final class PrivacyHost {

	private PrivacyHost() {
	}

	/** One table of rows; every path of the authority reads and deletes it. */
	public abstract static class TableProvider extends ContentProvider {
		SQLiteDatabase db;

		abstract String table();

		abstract String columns();

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE " + table() + " (_id INTEGER PRIMARY KEY, " + columns() + ")");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			return db.query(table(), projection, selection, args, null, null, sort);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(), null, values)));
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return db.delete(table(), selection, args);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update(table(), values, selection, args);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	public static class SmsProvider extends TableProvider {
		@Override
		String table() {
			return "sms";
		}

		@Override
		String columns() {
			return "thread_id TEXT, address TEXT, date INTEGER, body TEXT, type INTEGER, service_center TEXT, protocol TEXT";
		}
	}

	public static class CallsProvider extends TableProvider {
		@Override
		String table() {
			return "calls";
		}

		@Override
		String columns() {
			return "number TEXT, name TEXT, date INTEGER, duration INTEGER";
		}
	}

	static final Uri SMS = Uri.parse("content://sms");

	/** Registers the SMS store and the call log. */
	public static void providers() {
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		Robolectric.setupContentProvider(CallsProvider.class, "call_log");
	}

	/** A message of box 1 (received) or 2 (sent). */
	public static void sms(String thread, String address, long date, String body, int box) {
		ContentValues v = new ContentValues();
		v.put("thread_id", thread);
		v.put("address", address);
		v.put("date", date);
		v.put("body", body);
		v.put("type", box);
		v.put("service_center", "+100");
		v.put("protocol", "0");
		RuntimeEnvironment.getApplication().getContentResolver().insert(SMS, v);
	}

	public static void call(String number, String name, long date) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.CACHED_NAME, name);
		v.put(CallLog.Calls.DATE, date);
		v.put(CallLog.Calls.DURATION, 30);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
	}

	public static int count(Uri uri) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}
}
