/*
 * Saves and reads two storage sizes in a single private preferences file.
 */
package com.ralralia.clean.lite.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class StorageSettings {

	/**
	 * Returns a two-element list, SD size first and external size second; each value is 0 if it
	 * was never saved.
	 */
	public static List<Long> getStorageSizes(Context context) {
		List<Long> sizes = new ArrayList<Long>();
		SharedPreferences settings = context.getSharedPreferences(
				"stroageSharedPreferences", context.MODE_PRIVATE);
		long sdSize = settings.getLong("sdSize", 0);
		long extSize = settings.getLong("extSize", 0);
		sizes.add(sdSize);
		sizes.add(extSize);
		return sizes;
	}

	/**
	 * commit writes synchronously on the calling thread, and its success result is ignored.
	 */
	public static void saveStorageSizes(Context context, long sdSize,
			long extSize) {
		SharedPreferences settings = context.getSharedPreferences(
				"stroageSharedPreferences", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("sdSize", sdSize);
		editor.putLong("extSize", extSize);
		editor.commit();
	}

}
