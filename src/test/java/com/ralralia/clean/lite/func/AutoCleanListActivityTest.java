package com.ralralia.clean.lite.func;

import static com.ralralia.clean.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.ralralia.clean.lite.R;

@RunWith(RobolectricTestRunner.class)
public class AutoCleanListActivityTest {

	private static final long DAY = 24 * 3600 * 1000L;

	/** The browser's history provider, as the host would hold it. */
	public static class BrowserProvider extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table bookmarks (_id integer primary key, title text, url text, date integer, bookmark integer, favicon blob)");
			db.execSQL("create table searches (_id integer primary key, search text, date integer)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return Uri.withAppendedPath(uri, String.valueOf(db.insert(uri.getLastPathSegment(), null, values)));
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return db.delete(uri.getLastPathSegment(), selection, args);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	private Context app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(BrowserProvider.class, "browser");
	}

	private void history(String title, String url, long date, int bookmark) {
		ContentValues v = new ContentValues();
		v.put("title", title);
		v.put("url", url);
		v.put("date", date);
		v.put("bookmark", bookmark);
		app.getContentResolver().insert(Uri.parse("content://browser/bookmarks"), v);
	}

	private List<String> titles(String selection) {
		List<String> out = new ArrayList<String>();
		Cursor c = app.getContentResolver().query(Uri.parse("content://browser/bookmarks"), new String[] { "title" }, selection, null, "title");
		while (c.moveToNext()) {
			out.add(c.getString(0));
		}
		c.close();
		return out;
	}

	/** The visible record row showing the title. */
	private static View row(ExpandableListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			android.widget.TextView text = (android.widget.TextView) child.findViewById(R.id.child_title);
			if (text != null && title.contentEquals(text.getText())) {
				return child;
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static int children(AutoCleanListActivity activity, int group) {
		return activity.adapter.getChildrenCount(group);
	}

	@Test
	public void browseHistoryIsGroupedByDayAndTheCheckedRecordsAreDeleted() throws Exception {
		long now = System.currentTimeMillis();
		history("today page", "http://127.0.0.1/today", now, 0);
		history("yesterday page", "http://127.0.0.1/yesterday", now - DAY, 0);
		history("old page", "http://127.0.0.1/old", now - 10 * DAY, 0);
		history("saved page", "http://127.0.0.1/saved", now, 1);

		ActivityController<AutoCleanListActivity> controller = Robolectric.buildActivity(AutoCleanListActivity.class,
				new Intent(app, AutoCleanListActivity.class).putExtra("kind", "browse")).setup();
		AutoCleanListActivity activity = controller.get();
		waitFor(() -> activity.adapter.getGroupCount() == 3 && activity.checkedCount == 3);
		assertEquals(1, children(activity, 0));
		assertEquals(1, children(activity, 1));
		assertEquals(1, children(activity, 2));
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.list);
		for (int g = 0; g < 3; g++) {
			list.expandGroup(g);
		}
		ShadowLooper.idleMainLooper();

		// the user keeps yesterday's page and opens the old one
		CheckBox keep = (CheckBox) row(list, "yesterday page").findViewById(R.id.checkbox);
		keep.performClick();
		assertFalse(keep.isChecked());
		row(list, "old page").findViewById(R.id.right).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://127.0.0.1/old", open.getDataString());

		activity.findViewById(R.id.btn_action).performClick();
		ShadowLooper.idleMainLooper();
		List<String> left = titles(null);
		assertEquals(2, left.size());
		assertTrue(left.contains("yesterday page"));
		assertTrue(left.contains("saved page"));

		activity.findViewById(R.id.btn_back).performClick();
		assertEquals(1, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("browse", result.getStringExtra("kind"));
		assertEquals(2, result.getIntExtra("deleteNum", -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void selectAllDecidesWhichSearchesAreDeleted() throws Exception {
		for (String word : new String[] { "weather", "news" }) {
			ContentValues v = new ContentValues();
			v.put("search", word);
			v.put("date", System.currentTimeMillis());
			app.getContentResolver().insert(Uri.parse("content://browser/searches"), v);
		}
		AutoCleanListActivity activity = Robolectric.buildActivity(AutoCleanListActivity.class,
				new Intent(app, AutoCleanListActivity.class).putExtra("kind", "search")).setup().get();
		waitFor(() -> activity.checkedCount == 2);
		CheckBox all = (CheckBox) activity.findViewById(R.id.cb_check);

		all.setChecked(false);
		activity.findViewById(R.id.btn_action).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getString(R.string.auto_manage_comment_group_delete_no_condition), ShadowToast.getTextOfLatestToast());
		assertEquals(2, count("searches"));

		all.setChecked(true);
		activity.findViewById(R.id.btn_action).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, count("searches"));
		assertEquals(0, children(activity, 0));
	}

	@Test
	public void clipboardRecordIsListedAndCleared() throws Exception {
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("t", "card 1234"));
		AutoCleanListActivity activity = Robolectric.buildActivity(AutoCleanListActivity.class,
				new Intent(app, AutoCleanListActivity.class).putExtra("kind", "clipboard")).setup().get();
		waitFor(() -> activity.checkedCount == 1);
		assertEquals(1, activity.adapter.getGroupCount());
		assertEquals("card 1234", activity.groups.get(0).items.get(0).title);

		activity.findViewById(R.id.btn_action).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, children(activity, 0));
		assertFalse(clipboard.hasText() && clipboard.getText().length() > 0);
	}

	private int count(String table) {
		Cursor c = app.getContentResolver().query(Uri.parse("content://browser/" + table), null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}
}
