package com.ralralia.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;
import android.widget.TextView;

import com.ralralia.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The browser history view, started by intent. Hosts from API 23 on have no browser bookmarks
 * provider; an old host has one.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryLogDetailsActivityTest {

	/** The old platform browser's bookmarks table, visited pages included. */
	public static class BookmarksProvider extends PrivacyHost.TableProvider {
		@Override
		String table() {
			return "bookmarks";
		}

		@Override
		String columns() {
			return "url TEXT, bookmark INTEGER";
		}
	}

	private static final Uri BOOKMARKS = Uri.parse("content://browser/bookmarks");

	private static String content(HistoryLogDetailsActivity screen) {
		return ((TextView) screen.findViewById(R.id.tv_dialog_content)).getText().toString();
	}

	@Test
	public void withoutTheBrowserProviderTheListIsEmptyAndConfirmCloses() {
		HistoryLogDetailsActivity screen = Robolectric.buildActivity(HistoryLogDetailsActivity.class).setup().get();
		assertEquals(screen.getString(R.string.apk_details), ((TextView) screen.findViewById(R.id.tv_title_tip)).getText().toString());
		assertEquals("", content(screen));
		screen.findViewById(R.id.btn_confirm).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void onAnOldHostVisitedPagesAreListedAndConfirmDeletesThemButNotBookmarks() {
		Robolectric.setupContentProvider(BookmarksProvider.class, "browser");
		String[][] rows = { { "http://a.test/", "0" }, { "http://b.test/", "1" }, { "http://c.test/", "0" } };
		for (String[] row : rows) {
			ContentValues v = new ContentValues();
			v.put("url", row[0]);
			v.put("bookmark", Integer.parseInt(row[1]));
			RuntimeEnvironment.getApplication().getContentResolver().insert(BOOKMARKS, v);
		}
		HistoryLogDetailsActivity screen = Robolectric.buildActivity(HistoryLogDetailsActivity.class).setup().get();
		assertEquals("http://a.test/\nhttp://c.test/\n", content(screen));

		screen.findViewById(R.id.btn_confirm).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(1, PrivacyHost.count(BOOKMARKS));
	}

	@Test
	public void cancelClosesAndKeepsTheHistory() {
		Robolectric.setupContentProvider(BookmarksProvider.class, "browser");
		ContentValues v = new ContentValues();
		v.put("url", "http://a.test/");
		v.put("bookmark", 0);
		RuntimeEnvironment.getApplication().getContentResolver().insert(BOOKMARKS, v);
		HistoryLogDetailsActivity screen = Robolectric.buildActivity(HistoryLogDetailsActivity.class).setup().get();
		screen.findViewById(R.id.btn_cancel).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(1, PrivacyHost.count(BOOKMARKS));
	}
}
