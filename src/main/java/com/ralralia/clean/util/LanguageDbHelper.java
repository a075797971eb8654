/*
 * Opens the SQLite database "language_db" at schema version 1, holding one table of stored string
 * translations. onUpgrade does nothing, so raising the version number would leave the existing
 * table unchanged.
 */
package com.ralralia.clean.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LanguageDbHelper extends SQLiteOpenHelper {

	public LanguageDbHelper(Context context) {
		super(context, "language_db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no primary key; TranslationUtil.saveEntry keeps one row per language and
		// resid by deleting before it inserts.
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_language (resid INTEGER , language TEXT, resname TEXT, transtring TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
