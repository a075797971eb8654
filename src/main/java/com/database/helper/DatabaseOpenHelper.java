package com.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the helpers on "performex_v2.db": lite/db/PerformanceDbHelper and statistics/CountDb.
 * Both open the same file at version 1, so whichever opens it first creates the tables of both.
 * Readers take columns by position from "select *", so the column order below must not change.
 * id is inserted as NULL and numbered by SQLite.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

    public DatabaseOpenHelper(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // statistics/CountDb
        db.execSQL("create table if not exists tbl_app (id integer primary key autoincrement,"
                + " pkgname text, pkgver text, install integer, uninstall integer, logdate integer,"
                + " status integer)");
        db.execSQL("create table if not exists tbl_mem (id integer primary key autoincrement,"
                + " mem integer, curdt text)");
        db.execSQL("create table if not exists tbl_module (id integer primary key autoincrement,"
                + " pkgname text, module text, oper text, operdate integer)");
        db.execSQL("create table if not exists tbl_softid (id integer primary key autoincrement,"
                + " pkgname text, version text, curdt text, opencount integer, lastpid integer,"
                + " status integer)");
        // lite/db/PerformanceDbHelper; db_res keeps kind last, db_soft keeps it third
        db.execSQL("create table if not exists db_soft (id integer primary key autoincrement,"
                + " pkg text, path text, kind text, alert text, remark text)");
        db.execSQL("create table if not exists db_res (id integer primary key autoincrement,"
                + " pkg text, path text, alert text, remark text, kind text)");
    }

    /**
     * Version 1 is the only schema there is, so there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
