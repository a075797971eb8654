package com.database.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseOpenHelperTest {

	@Test
	public void createsTheSixTablesThatWriterAndReaderShare() {
		SQLiteDatabase writer = new DatabaseOpenHelper(RuntimeEnvironment.getApplication(), "performex_v2.db", null, 1)
				.getWritableDatabase();
		List<String> tables = new ArrayList<String>();
		Cursor c = writer.rawQuery("select name from sqlite_master where type='table' and name not like 'sqlite%' and name <> 'android_metadata' order by name", null);
		while (c.moveToNext()) {
			tables.add(c.getString(0));
		}
		c.close();
		assertEquals("[db_res, db_soft, tbl_app, tbl_mem, tbl_module, tbl_softid]", tables.toString());

		ContentValues v = new ContentValues();
		v.put("pkg", "com.example");
		v.put("path", "/sdcard/example");
		v.put("kind", "cache");
		writer.insert("db_res", null, v);
		SQLiteDatabase reader = new DatabaseOpenHelper(RuntimeEnvironment.getApplication(), "performex_v2.db", null, 1)
				.getReadableDatabase();
		Cursor r = reader.rawQuery("select * from db_res", null);
		r.moveToFirst();
		// readers take columns by position: pkg, path, alert, remark, kind
		assertEquals("com.example", r.getString(1));
		assertEquals("cache", r.getString(5));
		r.close();
	}
}
