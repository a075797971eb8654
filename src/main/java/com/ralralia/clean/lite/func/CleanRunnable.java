/*
 * Deletes the records of the current kind once the user confirms, after first moving the checked
 * count into the deleted count. Each kind maps to one provider URI and a bookmark filter, and
 * kinds are compared ignoring case. The clipboard kind goes to confirmClear instead, and a kind
 * that matches none deletes nothing.
 */
package com.ralralia.clean.lite.func;

import android.util.Log;

import com.ralralia.clean.lite.util.BrowserRecords;

class CleanRunnable implements Runnable {

	final AutoCleanListActivity activity;

	CleanRunnable(AutoCleanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The counters change before any deletion is attempted.
		activity.deletedCount += activity.checkedCount;
		activity.checkedCount = 0;
		Log.i(AutoCleanListActivity.TAG,"clean delNum:"+activity.checkedCount+",deleteNum:"+activity.deletedCount);
		if(activity.kind.equalsIgnoreCase("browse")) {
			
			activity.deleteRecords(BrowserRecords.bookmarksUri,"_id like ?", "bookmark!=1");
		}else if(activity.kind.equalsIgnoreCase("search")) {
			activity.deleteRecords(BrowserRecords.searchesUri,"_id like ?", null);
		}else if(activity.kind.equalsIgnoreCase("bookmark")) {
			activity.deleteRecords(BrowserRecords.bookmarksUri,"_id like ?", "bookmark=1");
		}else if(activity.kind.equalsIgnoreCase("clipboard")) {
			// Clear clipboard data
			activity.confirmClear();
		}else if(activity.kind.equalsIgnoreCase("chrome browse")) {
			activity.deleteRecords(BrowserRecords.chromeBookmarksUri,"_id like ?", "bookmark!=1");
		}else if(activity.kind.equalsIgnoreCase("chrome search")) {
			activity.deleteRecords(BrowserRecords.chromeSearchesUri,"_id like ?", null);
		}
	}

}
