/*
 * Stores usage statistics in a local SQLite database across four tables: apps, memory samples,
 * module operations and per-app open counts. Each insert, update, list and delete opens the
 * database, runs one statement built as text with SqlStringBuilder or string concatenation, and
 * closes it at the end. List methods read columns by position from select *, so they depend on the
 * table's column order matching the insert column lists. Rows returned by the list methods carry
 * their id in rowId, which the del methods use to remove them.
 */
package com.ralralia.clean.statistics;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.database.helper.DatabaseOpenHelper;
import com.ralralia.clean.stats.AppRecord;
import com.ralralia.clean.stats.MemRecord;
import com.ralralia.clean.stats.ModuleRecord;
import com.ralralia.clean.stats.RateRecord;

import java.util.ArrayList;
import java.util.List;

public class CountDb extends DatabaseOpenHelper {

	private static final String DATABASE_NAME = "performex_v2.db";
	private static final int DATABASE_VER = 1;

	public CountDb(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VER);
	}

	/**
	 * Produces text such as insert into tbl_app (...) values( NULL, "pkg", "name",100,20,120,0 );
	 * text fields go through appendQuate and numbers are written bare, with id written as NULL.
	 */
	private void insertApp(AppRecord r) {
		SQLiteDatabase dbw = null;
		SqlStringBuilder sqlstr = null;
		dbw = getWritableDatabase();
		if (dbw == null)
			return;
		sqlstr = new SqlStringBuilder();
		sqlstr.append("insert into tbl_app (id,pkgname,pkgver,install,uninstall,logdate,status)")
				.append("values(").append("NULL,") // id
				.appendQuate(r.getPackageName()).appendDelit() // pkgname
				.appendQuate(r.getAppName()).appendDelit() // pkgver
				.append(r.getStartTime()).appendDelit() // install
				.append(r.getDuration()).appendDelit() // uninstall
				.append(r.getEndTime()).appendDelit() // logdate
				.append(r.getFlags()) // status
				.append(")");

		dbw.execSQL(sqlstr.toString());
		dbw.close();
	}

	/**
	 * The memory value is written bare and the caller's string quoted into curdt, e.g.
	 * saveMem("x", 42) ends in values( NULL,42, "x" ).
	 */
	private void insertMem(final String str, final long v) {
		SQLiteDatabase dbw = null;
		SqlStringBuilder sqlstr = null;
		dbw = getWritableDatabase();
		if (dbw == null)
			return;

		sqlstr = new SqlStringBuilder();
		sqlstr.append("insert into tbl_mem (id,mem,curdt)").append("values(")
				.append("NULL,").append(v).appendDelit().appendQuate(str)
				.append(")");
		dbw.execSQL(sqlstr.toString());
		dbw.close();
	}

	/**
	 * getTimestamp is unboxed with longValue, so a record with a null timestamp throws here.
	 */
	private void insertOper(final ModuleRecord r) {
		SQLiteDatabase dbw = null;
		SqlStringBuilder sqlstr = null;
		dbw = getWritableDatabase();
		if (dbw == null)
			return;
		sqlstr = new SqlStringBuilder();
		sqlstr.append("insert into tbl_module (id,pkgname,module,oper,operdate)")
				.append("values(").append("NULL,") // id
				.appendQuate(r.getTitle()).appendDelit() // pkgname
				.appendQuate(r.getSummary()).appendDelit() // module
				.appendQuate(r.getUrl()).appendDelit() // oper
				.append(r.getTimestamp()
						.longValue()) // operdate
				.append(")");
		dbw.execSQL(sqlstr.toString());
		dbw.close();
	}

	private void insertSoft(final RateRecord r) {
		SQLiteDatabase dbw = null;
		SqlStringBuilder sqlstr = null;
		dbw = getWritableDatabase();
		if (dbw == null)
			return;
		sqlstr = new SqlStringBuilder();
		sqlstr.append("insert into tbl_softid (id,pkgname,version,curdt,opencount,lastpid,status)")
				.append("values(").append("NULL,") // id
				.appendQuate(r.getPackageName()).appendDelit() // pkgname
				.appendQuate(r.getVersion()).appendDelit() // version
				.appendQuate(r.getLabel()).appendDelit() // curdt
				.append(r.getSampleCount()).appendDelit() // opencount
				.append(r.getDurationSeconds()).appendDelit() // lastpid
				.append(r.getLevel()).append(")");// status

		dbw.execSQL(sqlstr.toString());
		dbw.close();
	}

	/**
	 * Swallows every Exception and Error, so a failed insert is lost with no signal to the caller.
	 */
	public void saveApp(final AppRecord r) {
		try {
			insertApp(r);
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	/**
	 * Each record is tried on its own, so one failing insert does not stop the rest; a null list
	 * throws before the loop starts.
	 */
	public void saveApp(final List<AppRecord> l) {

		for (AppRecord r : l) {
			try {
				insertApp(r);
			} catch (Exception e) {
			} catch (Error e) {
			}
		}

	}

	public void saveMem(final String str, final long v) {
		try {
			insertMem(str, v);
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	/**
	 * No try here: an exception from one insert leaves the remaining records unsaved and reaches
	 * the caller.
	 */
	public void saveOper(final List<ModuleRecord> l) {
		for (ModuleRecord r : l) {
			insertOper(r);
		}
	}

	public void saveSoft(final List<RateRecord> l) {
		for (RateRecord r : l) {
			try {
				insertSoft(r);
			} catch (Exception e) {
			} catch (Error e) {
			}
		}
	}

	/**
	 * 只更新应用程序的安装已被记录状态
	 */
	public void markAppReported(final AppRecord r) {
		SQLiteDatabase dbw = null;
		SqlStringBuilder sqlstr = null;
		dbw = getWritableDatabase();
		if (dbw == null)
			return;

		sqlstr = new SqlStringBuilder();
		// Matches on package name and app-name value rather than id, so every row sharing both
		// values is set to status 1.
		sqlstr.append("update tbl_app set status=1 where pkgname=")
				.appendQuate(r.getPackageName()).append(" and pkgver=")
				.appendQuate(r.getAppName());

		dbw.execSQL(sqlstr.toString());
		dbw.close();
	}

	/**
	 * A negative state returns all rows; 0 or above filters, e.g. listApp(0) runs select * from
	 * tbl_app where status= 0. The status column is not copied into the records.
	 */
	public List<AppRecord> listApp(int state) {
		List<AppRecord> appList = new ArrayList<AppRecord>();
		SQLiteDatabase dbw = null;
		dbw = getReadableDatabase();
		if (dbw == null)
			return appList;
		String tblsql = "select * from tbl_app ";
		if (state > -1) {
			tblsql = tblsql + "where status= " + String.valueOf(state);
		}
		Cursor cursor = dbw.rawQuery(tblsql, null);

		if (cursor != null) {
			// On an empty result moveToFirst fails and isAfterLast is already true, so the loop
			// never runs and an empty list is returned.
			cursor.moveToFirst();
			int column = 0;
			while (cursor.isAfterLast() == false) {
				AppRecord curItem = new AppRecord();
				column = 0;
				curItem.setRowId(cursor.getInt(column++)); // id
				curItem.setPackageName(cursor.getString(column++)); // pkgname
				curItem.setAppName(cursor.getString(column++)); // pkgver
				curItem.setStartTime(cursor.getLong(column++)); // install
				curItem.setDuration(cursor.getLong(column++)); // uninstall
				curItem.setEndTime(cursor.getLong(column++)); // logdate
				appList.add(curItem);
				cursor.moveToNext();
			}
			cursor.close();
		}
		dbw.close();
		return appList;
	}

	public List<RateRecord> listSoft(int limit) {
		List<RateRecord> softList = new ArrayList<RateRecord>();
		SQLiteDatabase dbw = null;
		dbw = getReadableDatabase();
		if (dbw == null)
			return softList;

		// limit 0,N is SQLite's offset,count form, so this returns at most N rows from the start;
		// with no order by, which rows come first is left to SQLite.
		String sql = "select * from tbl_softid limit 0," + String.valueOf(limit);

		Cursor cursor = dbw.rawQuery(sql, null);
		int column = 0;
		if (cursor != null) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				RateRecord curItem = new RateRecord();
				column = 0;
				// The row id goes into rowId, and delSoft deletes by that value.
				curItem.setRowId(cursor.getInt(column++)); // id
				curItem.setPackageName(cursor.getString(column++)); // pkgname
				curItem.setVersion(cursor.getString(column++));
				curItem.setLabel(cursor.getString(column++));
				curItem.setSampleCount(cursor.getInt(column++)); // opencount
				curItem.setLastPid(cursor.getInt(column++)); // lastpid
				softList.add(curItem);
				cursor.moveToNext();
			}
			cursor.close();
		}
		dbw.close();
		return softList;
	}

	/**
	 * desc above 0 sorts by summed open count highest first, 0 or below lowest first; rows
	 * (a,3),(b,5),(a,4) give a=7 then b=5 when descending.
	 */
	public List<AppSort> listAppSort(int desc) {
		List<AppSort> sortList = new ArrayList<AppSort>();
		SQLiteDatabase dbw = null;
		dbw = getReadableDatabase();
		if (dbw == null)
			return sortList;
		String sql = "";
		
		if (desc>0){
			sql = "select pkgname,sum(opencount) from tbl_softid group by pkgname order by sum(opencount) ";
			sql = sql + " desc ";
		}else{			
			sql = "select pkgname,sum(opencount) from tbl_softid group by pkgname order by sum(opencount) ";
			sql = sql + " asc ";
		}

		Cursor cursor = dbw.rawQuery(sql, null);
		int column = 0;
		if (cursor != null) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				column = 0;
				String p = cursor.getString(column++);
				int c = cursor.getInt(column++);
				sortList.add(new AppSort(p,c));
				cursor.moveToNext();
			}
			cursor.close();
		}
		dbw.close();
		return sortList;
	}

	/**
	 * Copies id, value and the curdt text into rowId, lastValue and label for every row of
	 * tbl_mem.
	 */
	public List<MemRecord> listMem(int limit) {
		List<MemRecord> memList = new ArrayList<MemRecord>();
		SQLiteDatabase dbw = null;
		dbw = getReadableDatabase();
		if (dbw == null)
			return memList;

		String sql = "select * from tbl_mem ";

		Cursor cursor = dbw.rawQuery(sql, null);
		int i = 0;
		if (cursor != null) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				MemRecord curItem = new MemRecord();
				i = 0;
				// The row id goes into rowId, and delMem deletes by that value.
				curItem.setRowId(cursor.getInt(i++)); // id
				curItem.setLastValue(cursor.getLong(i++)); // mem

				curItem.setLabel(cursor.getString(i++)); // curdt

				memList.add(curItem);
				cursor.moveToNext();
			}
			cursor.close();
		}
		dbw.close();
		return memList;
	}

	public List<ModuleRecord> listOper(int limit) {
		List<ModuleRecord> operList = new ArrayList<ModuleRecord>();
		SQLiteDatabase dbw = null;
		dbw = getReadableDatabase();
		if (dbw == null)
			return operList;

		// Same offset,count limit as listSoft, returning at most limit operation rows.
		String sql = "select * from tbl_module limit 0," + String.valueOf(limit);

		Cursor cursor = dbw.rawQuery(sql, null);
		int i = 0;
		if (cursor != null) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				ModuleRecord curItem = new ModuleRecord();
				i = 0;
				// The row id goes into rowId, and delOper deletes by that value.
				curItem.setRowId(cursor.getInt(i++)); // id
				curItem.setTitle(cursor.getString(i++)); // pkgname
				curItem.setSummary(cursor.getString(i++)); // module
				curItem.setUrl(cursor.getString(i++)); // oper
				curItem.setTimestamp(Long.valueOf(cursor.getLong(i++))); // operdate
				operList.add(curItem);
				cursor.moveToNext();
			}
			cursor.close();
		}
		dbw.close();
		return operList;
	}

	/**
	 * Only records loaded by listSoft carry a matching row id in rowId.
	 */
	public void delSoft(RateRecord r) {
		SQLiteDatabase dbw = null;
		dbw = getWritableDatabase();
		if (dbw == null)
			return;

		// Deletes by numeric rowId; a rowId that matches no row deletes nothing.
		dbw.execSQL("delete from tbl_softid where id=" + r.getRowId());

		dbw.close();
	}

	/**
	 * Same pattern as delSoft, applied to tbl_mem.
	 */
	public void delMem(MemRecord r) {
		SQLiteDatabase dbw = null;
		dbw = getWritableDatabase();
		if (dbw == null)
			return;

		dbw.execSQL("delete from tbl_mem where id=" + r.getRowId());
		dbw.close();
	}

	/**
	 * Same pattern as delSoft, applied to tbl_module.
	 */
	public void delOper(ModuleRecord r) {
		SQLiteDatabase dbw = null;
		dbw = getWritableDatabase();
		if (dbw == null)
			return;

		dbw.execSQL("delete from tbl_module where id=" + r.getRowId());
		dbw.close();
	}
}
