/*
 * Singleton SQLite helper over the file "performex_v2.db", version 1, with tables db_soft and
 * db_res. The query methods read rows into SoftInfo and ResourceInfo objects, and insertSoftInfo
 * adds one db_soft row. Each method opens the database, does its work and closes it again. Any
 * Exception or Error is logged, and the caller then gets an empty or partial list, or false.
 */
package com.ralralia.clean.lite.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.database.helper.DatabaseOpenHelper;
import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.statistics.SqlStringBuilder;

import java.util.ArrayList;
import java.util.List;

public class PerformanceDbHelper extends DatabaseOpenHelper {

    private static PerformanceDbHelper instance = null;

    public static PerformanceDbHelper getInstance() {
        if (instance == null) {
            // Built from the application context returned by BaseApplication.getContext, so the
            // first call must come after the application object exists.
            instance = new PerformanceDbHelper(BaseApplication.getContext());
        }
        return instance;
    }

    private PerformanceDbHelper(Context context) {
        super(context, "performex_v2.db", null, 1);
    }

    /**
     * A null or empty pkgName returns every row. Otherwise the name is bound as a parameter in the
     * where clause.
     */
    public List<SoftInfo> querySoftInfos(String pkgName) {
        List<SoftInfo> infoList = new ArrayList<SoftInfo>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null) {
                String sql = "select * from db_soft ";
                String[] args = null;
                if (!TextUtils.isEmpty(pkgName)) {
                    sql = sql + " where pkg=?";
                    args = new String[]{pkgName};
                }
                Cursor cursor = db.rawQuery(sql, args);
                if (cursor != null) {
                    try {
                        // On an empty result, moveToFirst leaves the cursor after the last row, so
                        // the loop body never runs.
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            SoftInfo info = new SoftInfo();
                            // Columns are read by position. db_soft is assumed to hold id, pkg,
                            // path, kind, alert and remark in that order, matching the column list
                            // in insertSoftInfo.
                            info.setId(cursor.getInt(0));
                            info.setPkg(cursor.getString(1));
                            info.setPath(cursor.getString(2));
                            info.setKind(cursor.getString(3));
                            info.setAlert(cursor.getString(4));
                            info.setRemark(cursor.getString(5));
                            infoList.add(info);
                            cursor.moveToNext();
                        }
                    } finally {
                        cursor.close();
                    }
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return infoList;
    }

    public boolean insertSoftInfo(SoftInfo info) {
        boolean success = false;
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db != null) {
                SqlStringBuilder stringBuilder = new SqlStringBuilder();
                // NULL is given for id, and the five values go into the statement text in the
                // order pkg, path, kind, alert, remark. The info's id is not used.
                stringBuilder.append("insert into db_soft ").append("(id,pkg,path,kind,alert,remark)").append("values")
                        .append("(")
                        .append("NULL,")
                        .appendQuate(info.getPkg())
                        .appendDelit()
                        .appendQuate(info.getPath())
                        .appendDelit()
                        .appendQuate(info.getKind())
                        .appendDelit()
                        .appendQuate(info.getAlert())
                        .appendDelit()
                        .appendQuate(info.getRemark())
                        .append(")");
                db.execSQL(stringBuilder.toString());
                db.close();
                // Reached only when execSQL returned normally. A null database or any thrown
                // failure leaves the result false.
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return success;
    }

    public List<ResourceInfo> queryResourceInfos(String pkgName) {
        List<ResourceInfo> infoList = new ArrayList<ResourceInfo>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null) {
                String sql = "select * from db_res ";
                String[] args = null;
                if (!TextUtils.isEmpty(pkgName)) {
                    sql = sql + " where pkg=?";
                    args = new String[]{pkgName};
                }
                Cursor cursor = db.rawQuery(sql, args);
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            // db_res has a different column order from db_soft: alert is column 3,
                            // remark 4 and kind 5, while kind is column 3 in db_soft.
                            ResourceInfo info = new ResourceInfo();
                            info.setId(cursor.getInt(0));
                            info.setPkg(cursor.getString(1));
                            info.setPath(cursor.getString(2));
                            info.setAlert(cursor.getString(3));
                            info.setRemark(cursor.getString(4));
                            info.setKind(cursor.getString(5));
                            infoList.add(info);
                            cursor.moveToNext();
                        }
                    } finally {
                        cursor.close();
                    }
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return infoList;
    }
}
