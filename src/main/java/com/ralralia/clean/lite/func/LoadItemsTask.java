/*
 * Loads the items for the activity's kind off the UI thread and publishes them as the activity's
 * groups. onPreExecute builds empty titled groups on the UI thread. doInBackground fills them from
 * a browser content provider or from the clipboard. onPostExecute swaps them into the activity,
 * resets the counters and refreshes the list. The activity only receives the groups in
 * onPostExecute, so it never holds a partly filled set.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.format.DateUtils;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ProtectLevel;
import com.ralralia.clean.lite.util.BrowserRecords;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
class LoadItemsTask extends AsyncTask<Void, Integer, Boolean> {

	final AutoCleanListActivity activity;
	/**
	 * Built in onPreExecute, filled in the background and handed to the activity only when the
	 * load succeeds.
	 */
	private List<CategoryGroup> groups;
	/**
	 * Cached for the whole task, because both icon loaders skip their work once this is non-null.
	 * The first icon found therefore serves every record of the run.
	 */
	private Drawable defaultIcon = null;

	LoadItemsTask(AutoCleanListActivity activity) {
		this.activity = activity;
	}

	private boolean loadClipboardItems() {
		boolean ret = true;
		try {
			ClipData clipData = activity.clipboardManager.getPrimaryClip();
			// At most one item is made, taken from the clipboard's text and placed in group 0.
			if (clipData != null && clipData.getItemCount() > 0) {
				CleanItem item = new CleanItem(activity);
				item.checked = true;
				item.type = ProtectLevel.LOCK;
				item.title = activity.clipboardManager.getText().toString();
				groups.get(0).items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a clip with no text, makes the load report false, so the list
			// is not replaced.
			ret = false;
		}
		return ret;
	}

	private boolean queryBrowserItems(Uri uri, String[] projection,
			String selection) {
		boolean ret = true;
		Cursor cursor = null;
		try {
			cursor = activity.context.getContentResolver().query(uri,
					projection, selection, null, "date desc");
			while (cursor != null && cursor.moveToNext()) {
				CleanItem item = new CleanItem(activity);
				item.checked = true;
				item.type = ProtectLevel.LOCK;
				// Each requested column fills one field, so the projection decides which fields
				// get set.
				for (String field : projection) {
					if ("_id".equals(field)) {
						item.rowId = cursor.getLong(cursor
								.getColumnIndex(field));
					} else if ("date".equals(field)) {
						long timeValue = cursor.getLong(cursor
								.getColumnIndex(field));
						Date date = new Date(timeValue);
						item.visitDate = date;
					} else if ("favicon".equals(field)) {
						byte[] bs = cursor.getBlob(cursor
								.getColumnIndex(field));
						if (bs != null) {
							try {
								Bitmap bitmap = BitmapFactory
										.decodeByteArray(bs, 0, bs.length);
								// Decoding failures, including Errors such as running out of
								// memory, fall back to the shared default icon.
								item.icon = new BitmapDrawable(bitmap);
							} catch (Exception e) {
								e.printStackTrace();
								item.icon = defaultIcon;
							} catch (Error e) {
								e.printStackTrace();
								item.icon = defaultIcon;
							}
						} else {
							// With no stored favicon, the "browse" and "search" kinds use a system
							// browser's icon and every other kind uses the other app's icon.
							if("browse".equals(activity.kind)||"search".equals(activity.kind))
								loadDefaultBrowserIcon();
							else
								loadChromeIcon();
							item.icon = defaultIcon;
						}
					} else if ("title".equals(field)) {
						item.title = cursor
								.getString(cursor.getColumnIndex(field));
					} else if ("url".equals(field)) {
						item.url = cursor.getString(cursor
								.getColumnIndex(field));
					}else if ("search".equals(field)) {
						item.title = cursor
								.getString(cursor.getColumnIndex(field));
						// Search rows have no url column, so one is built by URL-encoding the
						// search text as UTF-8 into a fixed search URL.
						item.url = "http://m5.baidu.com/s?word="+URLEncoder.encode(item.title,"utf8");
						if("browse".equals(activity.kind)||"search".equals(activity.kind))
							loadDefaultBrowserIcon();
						else
							loadChromeIcon();
						item.icon = defaultIcon;
					}
				}
				// Group 0: today, 1: yesterday, 2: earlier
				Date currentDate = new Date();
				// Yesterday is the calendar day of the moment 24 hours ago, and any date that is
				// neither today nor yesterday, including a future date, goes to group 2. For
				// example, a visit at 23:50 yesterday lands in group 1, and a visit two days ago
				// lands in group 2.
				Date yesterday = new Date(currentDate.getTime() - DateUtils.DAY_IN_MILLIS);
				int groupPosition = -1;
				if (item.visitDate.getYear() == currentDate.getYear()
						&& item.visitDate.getMonth() == currentDate.getMonth()
						&& item.visitDate.getDate() == currentDate.getDate()) {
					groupPosition = 0;
				}else if (item.visitDate.getYear() == yesterday.getYear()
						&& item.visitDate.getMonth() == yesterday.getMonth()
						&& item.visitDate.getDate() == yesterday.getDate()) {
					groupPosition = 1;
				} else {
					groupPosition = 2;
				}
				if (groupPosition != -1) {
					groups.get(groupPosition).items.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			// The cursor is closed on every path, even when a row fails partway. Rows added before
			// such a failure stay in the groups, but the false result keeps them from being shown.
			if (cursor != null)
				cursor.close();
		}
		return ret;
	}
	
	private void loadDefaultBrowserIcon() {
		try{
			if(defaultIcon==null) {
				Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse("http://www.baidu.com") );
				PackageManager pm = activity.getPackageManager();
				// Among the activities that can open an http link, the icon of the last one
				// belonging to a system app wins. If none belongs to a system app, the icon stays
				// null.
				List<ResolveInfo> candidates = pm.queryIntentActivities( intent , PackageManager.MATCH_DEFAULT_ONLY );
				for ( ResolveInfo candidate : candidates ){
					if ( ( candidate.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM  )!= 0 ){
						defaultIcon = candidate.loadIcon(activity.context.getPackageManager());
					}
				}
			}
	   }catch(Exception e) {
		   e.printStackTrace();
		   // On any failure the app's own launcher icon is used instead.
		   defaultIcon = new BitmapDrawable(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
	   }
	}

	private void loadChromeIcon() {
		try{
			if(defaultIcon==null) {
				// The icon is looked up by a fixed package name. If that package is not installed
				// the lookup throws, and the launcher icon is used.
				defaultIcon = activity.getPackageManager().getApplicationIcon("com.android.chrome");
			}
	   }catch(Exception e) {
		   e.printStackTrace();
		   defaultIcon = new BitmapDrawable(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
	   }
	}
	
	protected Boolean loadItems(Void... args) {
		boolean result = false;
		if (activity.kind.equalsIgnoreCase("browse")) {
			result = queryBrowserItems(
					BrowserRecords.bookmarksUri,
					new String[] { "_id", "favicon", "title", "date", "url" },
					"bookmark!=1");
		} else if (activity.kind.equalsIgnoreCase("search")) {
			result = queryBrowserItems(
					BrowserRecords.searchesUri,
					new String[] { "_id", "date", "search" },
					null);
		} else if (activity.kind.equalsIgnoreCase("bookmark")) {
			result = queryBrowserItems(
					BrowserRecords.bookmarksUri,
					new String[] { "_id", "favicon", "title", "date", "url" },
					"bookmark=1");
		} else if (activity.kind.equalsIgnoreCase("clipboard")) {
			// The clipboard kind returns directly, while a kind that matches none leaves result
			// false, so nothing is published.
			return loadClipboardItems();
		} else if (activity.kind.equalsIgnoreCase("chrome browse")) {
			result = queryBrowserItems(
					BrowserRecords.chromeBookmarksUri,
					new String[] { "_id", "favicon", "title", "date", "url" },
					"bookmark!=1");
		} else if (activity.kind.equalsIgnoreCase("chrome search")) {
			result = queryBrowserItems(
					BrowserRecords.chromeSearchesUri,
					new String[] { "_id", "date", "search" },
					null);
		}
		return result;
	}

	protected void onItemsLoaded(Boolean result) {
		if (result) {
			int count = 0;
			for (CategoryGroup group : groups) {
				count += group.items.size();
			}
			// Every loaded item starts out checked, so the checked count equals the total number
			// loaded.
			activity.checkedCount = count;
			activity.deletedCount = 0;
			activity.groups = groups;
			activity.adapter.notifyDataSetChanged();
			// The pinned header is refreshed after the adapter change so that its title and count
			// match the new groups.
			activity.treeView.refreshHeader();
		}
	}

	@Override
	protected Boolean doInBackground(Void... args) {
		return loadItems(args);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onItemsLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		groups = new ArrayList<CategoryGroup>();
		int[] calResIds = activity.groupLabelIds;
		// The clipboard kind uses its own label set, and the other kinds use the day groups that
		// queryBrowserItems indexes from 0 to 2.
		if (activity.kind.equalsIgnoreCase("clipboard")) {
			calResIds = activity.singleLabelIds;
		}
		for (int resId : calResIds) {
			groups.add(new CategoryGroup(activity, activity.getResources().getString(resId)));
		}
	}

}
