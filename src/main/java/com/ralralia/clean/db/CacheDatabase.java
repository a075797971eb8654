package com.ralralia.clean.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The cache folder rules of known apps, kept in a small SQLite table. Rules of type "folder" name
 * a folder whose whole content is cache; rules of type "nested" name a folder holding per-account
 * folders (32-character names) whose sub folder of the given name is cache.
 */
public class CacheDatabase extends SQLiteOpenHelper {
	public static final String TYPE_FOLDER = "folder";
	public static final String TYPE_NESTED = "nested";

	private static final String DB_NAME = "cache_rules.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "cache_rule";

	private static CacheDatabase instance;

	/** package, name, path, sub path, type */
	private static final String[][] RULES = {
			{ "com.tencent.mm", "WeChat image cache", "/tencent/MicroMsg", "image2", TYPE_NESTED },
			{ "com.tencent.mm", "WeChat video cache", "/tencent/MicroMsg", "video", TYPE_NESTED },
			{ "com.tencent.mm", "WeChat download cache", "/tencent/MicroMsg/Download", "", TYPE_FOLDER },
			{ "com.tencent.mobileqq", "QQ image cache", "/tencent/MobileQQ/diskcache", "", TYPE_FOLDER },
			{ "com.tencent.mobileqq", "QQ thumbnails", "/tencent/MobileQQ/thumb", "", TYPE_FOLDER },
			{ "com.sina.weibo", "Weibo image cache", "/sina/weibo/.weibo_pic_new", "", TYPE_FOLDER },
			{ "com.UCMobile", "UC browser cache", "/UCDownloads/cache", "", TYPE_FOLDER },
			{ "com.baidu.BaiduMap", "Baidu map cache", "/BaiduMap/cache", "", TYPE_FOLDER },
			{ "com.android.chrome", "Chrome download cache", "/Download/.chrome_cache", "", TYPE_FOLDER },
	};

	private CacheDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized CacheDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new CacheDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, package TEXT, name TEXT, path TEXT, sub_path TEXT, type TEXT)");
		for (String[] rule : RULES) {
			ContentValues values = new ContentValues();
			values.put("package", rule[0]);
			values.put("name", rule[1]);
			values.put("path", rule[2]);
			values.put("sub_path", rule[3]);
			values.put("type", rule[4]);
			db.insert(TABLE, null, values);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * Rules of the given type.
	 */
	public List<CacheRule> findRules(String type) {
		return query("type = ?", new String[] { type });
	}

	/**
	 * Folder rules of the given packages.
	 */
	public List<CacheRule> findRulesByPackages(ArrayList<String> packages) {
		List<CacheRule> rules = new ArrayList<CacheRule>();
		if (packages == null || packages.isEmpty()) {
			return rules;
		}
		StringBuilder in = new StringBuilder();
		String[] args = new String[packages.size() + 1];
		args[0] = TYPE_FOLDER;
		for (int i = 0; i < packages.size(); i++) {
			in.append(i == 0 ? "?" : ",?");
			args[i + 1] = packages.get(i);
		}
		return query("type = ? AND package IN (" + in + ")", args);
	}

	private List<CacheRule> query(String selection, String[] args) {
		List<CacheRule> rules = new ArrayList<CacheRule>();
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "package", "name", "path", "sub_path" },
				selection, args, null, null, "_id");
		try {
			while (c.moveToNext()) {
				rules.add(new CacheRule(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
			}
		} finally {
			c.close();
		}
		return rules;
	}
}
