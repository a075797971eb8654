/*
 * Defines the schema for the scan cache: three tables, each with an AUTOINCREMENT id. The tables
 * are created on first open. An upgrade to VERSION drops and rebuilds all three, discarding their
 * rows. clearAllTables empties the tables and resets their id counters without touching the
 * schema.
 */
package com.ralralia.clean.lite.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StorageDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "StroageDB.db";
	private static final int VERSION = 4;

	public static final String FILE_TABLE = "FileTable";
	public static final String APP_TABLE = "AppTable";
	public static final String APP_FILE_TABLE = "AppFileTable";

	/**
	 * This column order sets the positional order that the INSERT ... VALUES lists in StorageDao
	 * rely on.
	 */
	private StringBuffer getFileTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE [" + FILE_TABLE + "] (");
		sql.append("[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		sql.append("[name] TEXT,");
		sql.append("[path] TEXT,");
		sql.append("[modify_date] INTEGER,");
		sql.append("[mime_type] TEXT,");
		sql.append("[size] INTEGER)");
		return sql;
	}

	private StringBuffer getAppTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE [" + APP_TABLE + "] (");
		sql.append("[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		sql.append("[packageName] TEXT,");
		sql.append("[versionName] TEXT,");
		sql.append("[lable] TEXT,");
		sql.append("[versionCode] INTEGER,");
		sql.append("[cachesize] INTEGER,");
		sql.append("[datasize] INTEGER,");
		sql.append("[codesize] INTEGER)");
		return sql;
	}

	private StringBuffer getAppFileTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE [" + APP_FILE_TABLE + "] (");
		sql.append("[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		sql.append("[packageName] TEXT,");
		sql.append("[path] TEXT,");
		sql.append("[size] INTEGER)");
		return sql;
	}

	public StorageDbHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	/**
	 * Deleting rows alone would keep AUTOINCREMENT counting from the old maximum; setting seq to 0
	 * in sqlite_sequence makes the next insert get id 1. The six statements are not in a
	 * transaction, so a failure midway leaves the earlier tables already cleared.
	 */
	public void clearAllTables(SQLiteDatabase db) {
		db.execSQL("delete from " + FILE_TABLE);
		db.execSQL("update sqlite_sequence SET seq = 0 where name = '" + FILE_TABLE + "'");
		db.execSQL("delete from " + APP_TABLE);
		db.execSQL("update sqlite_sequence SET seq = 0 where name = '" + APP_TABLE + "'");

		db.execSQL("delete from " + APP_FILE_TABLE);
		db.execSQL("update sqlite_sequence SET seq = 0 where name = '" + APP_FILE_TABLE + "'");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(getFileTable().toString());
		db.execSQL(getAppTable().toString());
		db.execSQL(getAppFileTable().toString());
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);

	}

	/**
	 * Drops every table whatever oldVersion is, so any upgrade loses cached data; onCreate then
	 * builds the current schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + FILE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + APP_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + APP_FILE_TABLE);
		onCreate(db);
	}

}
