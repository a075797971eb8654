/*
 * Caches scan results in three SQLite tables and reads them back into model objects. The
 * constructor opens a writable database through StorageDbHelper. Each insert method writes a whole
 * list in one transaction. Each get method runs its matching query method, maps every row to a new
 * object and closes the cursor. Table column names do not match the model fields they hold, so an
 * insert's value order and the matching get's column reads must be changed together. resetTables
 * empties all three tables, and close ends use of the object.
 */
package com.ralralia.clean.lite.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralralia.clean.lite.func.appscan.FileInfo;
import com.ralralia.clean.lite.func.appscan.ProcessRecord;
import com.ralralia.clean.lite.func.appscan.ScanStats;

import java.util.ArrayList;
import java.util.List;

public class StorageDao {
	/**
	 * Stays null if opening the database in the constructor failed.
	 */
	private SQLiteDatabase database;
	private StorageDbHelper helper;

	public StorageDao(Context context) {

		try {
			helper = new StorageDbHelper(context);
			// A failure to open is printed, not thrown, so the object is still built.
			database = helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null when the query failed or an exception occurred, and an empty list when the
	 * table has no rows. The row id goes into the type field, which deleteFile later uses as the
	 * key. Columns are read crosswise to their names, matching the order insertFiles writes them:
	 * name holds the path, path holds the name, modify_date holds the size and size holds the
	 * modified time.
	 */
	public List<FileInfo> getFileList() {
		List<FileInfo> list = null;
		try {
			List<FileInfo> fileList = new ArrayList<FileInfo>();
			Cursor cursor = queryFileTable();

			if (cursor != null) {
				while (cursor.moveToNext()) {
					FileInfo info = new FileInfo();
					info.setType(cursor.getInt(cursor.getColumnIndex("id")));
					info.setPath(cursor.getString(cursor.getColumnIndex("name")));
					info.setName(cursor.getString(cursor.getColumnIndex("path")));
					info.setSize(cursor.getLong(cursor.getColumnIndex("modify_date")));
					info.setMimeType(cursor.getString(cursor.getColumnIndex("mime_type")));
					info.setModified(cursor.getLong(cursor.getColumnIndex("size")));
					fileList.add(info);
				}
				cursor.close();
				list = fileList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Matches on info.getType(), which holds the row id only for objects read by getFileList.
	 */
	public void deleteFile(FileInfo info) {
		try {
			database.delete(
					StorageDbHelper.FILE_TABLE,
					" id = ?",
					new String[] { String.valueOf(info.getType()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * All rows go in one transaction. If any insert throws, setTransactionSuccessful is skipped
	 * and endTransaction rolls back every row of this call. Exceptions and Errors are only
	 * printed, so the caller cannot tell that a write failed.
	 */
	public void insertFiles(List<FileInfo> fileList) {
		try {
			database.beginTransaction();
			try {
			for (FileInfo info : fileList) {
				// The leading null lets AUTOINCREMENT assign the id. Values are positional, so
				// this order must follow the table's column order: path into name, name into path,
				// size into modify_date and modified into size.
				database.execSQL(
						"INSERT INTO " + StorageDbHelper.FILE_TABLE + " VALUES(null, ?, ?, ?, ?, ?)",
						new Object[] {
								info.getPath(), info.getName(), info.getSize(),
								info.getMimeType(), info.getModified() });
			}
			database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an open cursor over every row, or null on failure; the caller must close it.
	 */
	public Cursor queryFileTable() {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(
					"SELECT * FROM " + StorageDbHelper.FILE_TABLE, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	// -------------app----------------------
	public void insertApps(List<ScanStats> appList) {

		// Uses the same single-transaction write as insertFiles. Label, summary and path land in
		// the packageName, versionName and lable columns. Count, file size, data size and cache
		// size land in versionCode, cachesize, datasize and codesize.
		try {
			database.beginTransaction();
			try {
			for (ScanStats stats : appList) {
				database.execSQL("INSERT INTO " + StorageDbHelper.APP_TABLE + " VALUES(null, ?, ?, ?, ?, ?, ?,?)",
						new Object[] { stats.getLabel(), stats.getSummary(), stats.getPath(),
								stats.getCount(), stats.getFileSize(), stats.getDataSize(), stats.getCacheSize() });
			}
			database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reverses insertApps' column mapping and stores the row id as type. Returns null on query
	 * failure and an empty list when the table is empty.
	 */
	public List<ScanStats> getAppList() {
		List<ScanStats> list = null;
		try {
			List<ScanStats> appList = new ArrayList<ScanStats>();
			Cursor cursor = queryAppTable();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ScanStats info = new ScanStats();
					info.setType(cursor.getInt(cursor.getColumnIndex("id")));
					info.setLabel(cursor.getString(cursor.getColumnIndex("packageName")));
					info.setSummary(cursor.getString(cursor.getColumnIndex("versionName")));
					info.setPath(cursor.getString(cursor.getColumnIndex("lable")));
					info.setCount(cursor.getInt(cursor.getColumnIndex("versionCode")));
					info.setFileSize(cursor.getLong(cursor.getColumnIndex("cachesize")));
					info.setDataSize(cursor.getLong(cursor.getColumnIndex("datasize")));
					info.setCacheSize(cursor.getLong(cursor.getColumnIndex("codesize")));
					appList.add(info);
				}
				cursor.close();
				list = appList;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Writes process name, package name and memory into the packageName, path and size columns,
	 * all committed together or not at all.
	 */
	public void insertAppFiles(List<ProcessRecord> fileList) {
		try {
			database.beginTransaction();
			try {
			for (ProcessRecord r : fileList) {
				database.execSQL("INSERT INTO " + StorageDbHelper.APP_FILE_TABLE + " VALUES(null, ?, ?, ?)",
						new Object[] { r.getProcessName(), r.getPackageName(), r.getMemory() });
			}
			database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	public Cursor queryAppTable() {
		Cursor cursor = null;
		try {

			cursor = database.rawQuery("SELECT * FROM " + StorageDbHelper.APP_TABLE, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * The row id goes into pid. The packageName column is read as the process name and path as the
	 * package name, mirroring insertAppFiles.
	 */
	public List<ProcessRecord> getAppFileList() {
		List<ProcessRecord> recordList = null;
		try {
			List<ProcessRecord> records = new ArrayList<ProcessRecord>();
			Cursor cursor = queryAppFileTable();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ProcessRecord record = new ProcessRecord();
					record.setPid(cursor.getInt(cursor.getColumnIndex("id")));
					record.setProcessName(cursor.getString(cursor.getColumnIndex("packageName")));
					record.setPackageName(cursor.getString(cursor.getColumnIndex("path")));
					record.setMemory(cursor.getLong(cursor.getColumnIndex("size")));
					records.add(record);
				}
				cursor.close();
				recordList = records;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordList;
	}

	public Cursor queryAppFileTable() {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT * FROM " + StorageDbHelper.APP_FILE_TABLE, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Empties all three tables and restarts their ids; failures are printed, not rethrown.
	 */
	public void resetTables() {
		try {
			helper.clearAllTables(database);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	/**
	 * The DAO cannot run further queries after this.
	 */
	public void close() {
		database.close();
	}

}
