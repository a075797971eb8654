/*
 * Manages translations of the app's string resources. Translations live in tb_language, and
 * initTranslations loads the "custom" language into a static map keyed by resource id.
 * collectResourceEntries lists every R.string field with its cached translation, toHashEntries
 * keeps the non-empty ones, and uploadTranslations posts them as JSON together with an MD5 key.
 * initTranslations must run first, or getTranslation and collectResourceEntries throw
 * NullPointerException on the null map.
 */
package com.ralralia.clean.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralralia.clean.R;
import com.ralralia.clean.statistics.google.gjson.JSONArray;
import com.ralralia.clean.statistics.google.gjson.JSONObject;
import com.ralralia.clean.statistics.google.gjson.JSONString;
import com.ralralia.clean.statistics.net.HttpUtils;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TranslationUtil {

	private static Map<Integer, String> translations;

	public static String getTranslation(int resid) {

		// Returns null for ids that have no stored translation.
		return translations.get(resid);
	}

	public static String md5(String src) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		// getBytes uses the platform default charset.
		md.update(src.getBytes());
		byte[] bytes = md.digest();
		String hex = toHex(bytes);
		return hex;
	}

	private static String buildKey(String adid, String account, String fanyi, String json) {
		// am(账号) + adid + 翻译语言 + json字符串的长度/am的长度
		String key = account + adid + fanyi;
		// Integer division, and account must be non-empty; buildParams supplies a default account
		// first. Example: account "ab", adid "X", fanyi "english" and a 25-character json give
		// 25/2 = 12, so the MD5 of "abXenglish12" is returned, or null if MD5 is unavailable.
		key = key + json.length() / (account.length());
		Log.d("demo1", "key:" + key);
		String skey = null;
		try {
			Log.d("demo1", "key md5:" + md5(key));
			skey = md5(key);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return skey;
	}

	private static String toHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (byte b2 : b) {
			// Each byte becomes two lowercase hex digits, high nibble first; masking with 0xf
			// drops sign extension, so byte -1 gives "ff" and a 16-byte digest gives 32
			// characters.
			sb.append(Integer.toHexString(0xf & (b2 >> 4)));
			sb.append(Integer.toHexString(0xf & b2));
		}
		return sb.toString();
	}

	public static List<LanguageEntry> collectResourceEntries() {
		List<LanguageEntry> result = new ArrayList<LanguageEntry>();
		Field[] fields = R.string.class.getDeclaredFields();
		for (Field f : fields) {
			Log.d("demo1", "Field:" + f.getName());
			int resid;
			try {
				// The fields are static ints holding resource ids, so the object argument to
				// getInt is ignored.
				resid = f.getInt(f);
				LanguageEntry e = new LanguageEntry();
				Log.d("demo1", "Field int:" + Integer.toHexString(resid));
				// Tagged "custom" to match the language that initTranslations loads and saveEntry
				// stores.
				e.setLanguage("custom");
				e.setResname(f.getName());
				e.setResid(resid);
				e.setTranslation(getTranslation(resid));
				result.add(e);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
		}
		return result;
	}

	public static List<TranslationItem> toHashEntries(List<LanguageEntry> list) {
		List<TranslationItem> result = new ArrayList<TranslationItem>();
		for (LanguageEntry e : list) {
			// Entries with a null or empty translation are dropped before upload.
			if (e.getTranslation() != null && !e.getTranslation().isEmpty()) {
				result.add(e.toItem());
			}
		}
		return result;
	}

	@SuppressLint("UseSparseArrays")
	public static Map<Integer, String> loadTranslations(Context context, String lang) {
		Map<Integer, String> result = new HashMap<Integer, String>();
		SQLiteDatabase db = new LanguageDbHelper(context).getWritableDatabase();
		// Rows are filtered by the bound language parameter; when duplicates share a resid, the
		// last row read overwrites earlier ones in the map.
		Cursor c = db.rawQuery("SELECT * FROM tb_language WHERE language = ? ", new String[] { lang });
		while (c.moveToNext()) {
			int resid = c.getInt(c.getColumnIndex("resid"));
			String translation = c.getString(c.getColumnIndex("transtring"));
			result.put(resid, translation);
		}
		c.close();
		db.close();
		return result;
	}

	@SuppressLint("UseSparseArrays")
	public static void initTranslations(Context context) {
		translations = loadTranslations(context, "custom");
	}

	public static void saveEntry(Context context, LanguageEntry e) {
		SQLiteDatabase db = new LanguageDbHelper(context).getWritableDatabase();
		// Delete then insert, so saving the same language and resid again replaces the earlier
		// row.
		db.delete("tb_language", "language = ?  AND resid =? ", new String[] { e.getLanguage(),
				String.valueOf(e.getResid()) });
		ContentValues cv = new ContentValues();
		cv.put("language", e.getLanguage());
		cv.put("resid", e.getResid());
		cv.put("transtring", e.getTranslation());
		cv.put("resname", e.getResname());

		db.insert("tb_language", null, cv);
		db.close();
	}

	public static boolean uploadTranslations(List<TranslationItem> list, String fanyi, String account, String adid) {
		boolean statusValue = false;
		HttpResponse response = HttpUtil.post(HttpUtils.resolveUrl("http://license.app-service.example/translate.php"), buildParams(list, fanyi,
				account, adid));
		if (response != null) {
			String json = HttpUtil.readEntity(response.getEntity());
			Log.d("demo1", "json1:" + json);
			// Success is recognized by this literal substring in the raw body rather than by
			// parsing it; a null response or any other body gives false.
			if (json.contains("\"status\":1,")) {
				statusValue = true;
			}
		}
		return statusValue;
	}

	private static String toJson(final List<TranslationItem> list) {
		JSONArray arr = new JSONArray();
		for (TranslationItem li : list) {
			JSONObject json = new JSONObject();
			// Each item becomes an object with key and value fields, in list order.
			json.put("key", new JSONString(li.getKey()));
			json.put("value", new JSONString(li.getValue()));
			arr.add(json);
		}
		String json = arr.toString();
		return json;
	}

	private static List<NameValuePair> buildParams(final List<TranslationItem> list, String fanyi, String account,
			String adid) {
		// Defaults are applied before the key is built, so k and the other fields use the same
		// values.
		if (fanyi == null || fanyi.isEmpty()) {
			fanyi = "english";
		}
		if (account == null || account.isEmpty()) {
			account = "asd@123com";
		}
		String json = toJson(list);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("am", account));
		params.add(new BasicNameValuePair("d", adid));
		params.add(new BasicNameValuePair("f", fanyi));
		// k is computed from the same json text that is sent as a.
		params.add(new BasicNameValuePair("k", buildKey(adid, account, fanyi, json)));
		params.add(new BasicNameValuePair("a", json));
		return params;
	}

}
