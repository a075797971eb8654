package com.ralralia.clean.lite.func.scan;

import static com.ralralia.clean.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.ActionActivity;
import com.ralralia.clean.lite.func.AutoCleanListActivity;
import com.ralralia.clean.lite.func.AutoCleanListActivityTest;
import com.ralralia.clean.lite.func.BackstageServiceActivity;
import com.ralralia.clean.lite.func.SimilarPicActivity;
import com.ralralia.clean.lite.func.SlimPicActivity;
import com.ralralia.clean.lite.func.appscan.PackageGroup;
import com.ralralia.clean.testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class PrivacyCleanerTest {

	@Before
	public void freshBus() {
		TestHost.freshEventBus();
	}

	private static PackageGroup entry(String kind, boolean system) {
		PackageGroup group = new PackageGroup();
		group.setSummary(kind);
		group.setSystem(system);
		group.setPackageName("com.example.app");
		return group;
	}

	private static Intent actionOf(Activity activity, PackageGroup group) {
		new PrivacyCleaner(activity).performAction(group);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void eachEntryKindOpensItsScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String[] kinds = { "photo", "slim", "servicemanager", "action_event" };
		Class<?>[] screens = { SimilarPicActivity.class, SlimPicActivity.class, BackstageServiceActivity.class, ActionActivity.class };
		for (int i = 0; i < kinds.length; i++) {
			assertEquals(screens[i].getName(), actionOf(activity, entry(kinds[i], false)).getComponent().getClassName());
		}
		assertEquals("vnd.android-dir/mms-sms", actionOf(activity, entry("sms", false)).getType());
		assertEquals("android.intent.action.CALL_BUTTON", actionOf(activity, entry("calllog", false)).getAction());

		// an app found by the privacy database scan opens its settings page
		PackageGroup app = entry("db", false);
		Intent details = actionOf(activity, app);
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		assertEquals("package:com.example.app", details.getDataString());
		assertEquals(activity.getString(R.string.runningappprocess_enter_permissionmgr), ShadowToast.getTextOfLatestToast());

		// cleanable records open their list for a result
		new PrivacyCleaner(activity).performAction(entry("search", true));
		org.robolectric.shadows.ShadowActivity.IntentForResult records = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AutoCleanListActivity.class.getName(), records.intent.getComponent().getClassName());
		assertEquals("search", records.intent.getStringExtra("kind"));
	}

	@Test
	public void browseHistoryIsCountedAndCleanAllKeepsTheBookmarks() throws Exception {
		Robolectric.setupContentProvider(AutoCleanListActivityTest.BrowserProvider.class, "browser");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Uri bookmarks = Uri.parse("content://browser/bookmarks");
		for (int bookmark : new int[] { 0, 0, 1 }) {
			ContentValues v = new ContentValues();
			v.put("title", "page");
			v.put("date", System.currentTimeMillis());
			v.put("bookmark", bookmark);
			activity.getContentResolver().insert(bookmarks, v);
		}
		PrivacyCleaner cleaner = new PrivacyCleaner(activity);
		cleaner.register();
		cleaner.reload();
		waitFor(() -> cleaner.hasItems());
		PackageGroup browse = (PackageGroup) cleaner.findItem("pkg:browse");
		assertEquals(activity.getString(R.string.browserecords), browse.getLabel());
		assertEquals("2", browse.getPath());

		cleaner.cleanAll();
		assertFalse(cleaner.hasItems());
		Cursor left = activity.getContentResolver().query(bookmarks, null, null, null, null);
		assertEquals(1, left.getCount());
		left.moveToFirst();
		assertEquals(1, left.getInt(left.getColumnIndex("bookmark")));
		left.close();
		cleaner.release();
	}
}
