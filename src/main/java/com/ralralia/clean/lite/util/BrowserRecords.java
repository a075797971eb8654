/*
 * Counts rows in media and browser content providers: external images and videos, browser
 * bookmarks, history and searches, and Chrome searches and history. Each count queries a single
 * column and returns cursor.getCount(), or 0 when the provider returns no cursor. Only countRows
 * and getSearchCount catch exceptions; the other getters let provider errors reach the caller.
 * Bookmarks and history come from the same bookmarks table, split by its bookmark column: rows
 * with bookmark = 1 are bookmarks and all other rows are history.
 */
package com.ralralia.clean.lite.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Browser;
import android.provider.MediaStore;

import com.ralralia.clean.lite.BaseApplication;

public class BrowserRecords {
	public static final Uri searchesUri = Browser.SEARCHES_URI;
	public static final Uri bookmarksUri = Browser.BOOKMARKS_URI;
	public static final Uri chromeSearchesUri = Uri
			.parse("content://com.android.chrome.browser/searches");
	public static final Uri chromeBookmarksUri = Uri
			.parse("content://com.android.chrome.browser/bookmarks");

	/**
	 * Asking for only the _id column keeps the cursor small, since only the row count is used.
	 */
	public static int getVideoCount() {
		Cursor cursor = BaseApplication.getContext().getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, null, null, null);
		if (cursor != null) {
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		return 0;
	}

	/**
	 * Shared query helper for the Chrome counts. The count is read before finally closes the
	 * cursor; any exception is logged and gives 0.
	 */
	private static int countRows(Uri uri, String[] columns, String arg) {
		Cursor cursor = null;
		try {
			cursor = BaseApplication.getContext().getContentResolver().query(uri, columns,
					arg, null, null);
			if (cursor != null) {
				return cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	public static int getImageCount() {
		Cursor cursor = BaseApplication.getContext().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, null, null, null);
		if (cursor != null) {
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		return 0;
	}

	/**
	 * Rows with bookmark = 1 count as bookmarks; getHistoryCount counts the rest of the same
	 * table.
	 */
	public static int getBookmarkCount() {
		Cursor cursor = BaseApplication.getContext().getContentResolver().query(
				Browser.BOOKMARKS_URI, new String[] { "url" }, "bookmark = 1", null, null);
		if (cursor != null) {
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		return 0;
	}

	public static int getHistoryCount() {
		Cursor cursor = BaseApplication.getContext().getContentResolver().query(
				Browser.BOOKMARKS_URI, new String[] { "url" }, "bookmark != 1", null, null);
		if (cursor != null) {
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		return 0;
	}

	/**
	 * A RuntimeException from the provider, such as a missing permission or an unknown URI, gives
	 * 0 instead of reaching the caller.
	 */
	public static int getSearchCount() {
		try {
			Cursor cursor = querySearches();
			if (cursor != null) {
				int count = cursor.getCount();
				cursor.close();
				return count;
			}

		} catch (RuntimeException e) {
			// Provider errors count as no searches
		}
		return 0;
	}

	public static Cursor querySearches() {
		return BaseApplication.getContext().getContentResolver().query(
				Uri.parse("content://browser/searches"), new String[] { "search" }, null, null, null);
	}

	public static int getChromeSearchCount() {
		return countRows(chromeSearchesUri, new String[] { "search" }, null);
	}

	/**
	 * Rows in Chrome's bookmarks table with bookmark!=1 count as history.
	 */
	public static int getChromeHistoryCount() {
		return countRows(chromeBookmarksUri, new String[] { "url" },
				"bookmark!=1");
	}

}
