package com.ralralia.clean.lite.ui;

import static com.ralralia.clean.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.AutoCleanListActivity;
import com.ralralia.clean.lite.func.PriActivity;
import com.ralralia.clean.lite.func.WifiActivity;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.PackageGroup;
import com.ralralia.clean.testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {

	@Before
	public void freshBus() {
		TestHost.freshEventBus();
	}

	/** Clicks the row whose label is given, as the user taps it in the list. */
	private static boolean clickRow(ExpandableListView list, String label) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				PackageGroup item = (PackageGroup) ((CacheNode) adapter.getChild(g, c)).getItem();
				if (label.equals(item.getLabel())) {
					int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
					list.performItemClick(null, flat, 0);
					return true;
				}
			}
		}
		return false;
	}

	private static AppListFragment firstTab(PriActivity activity) {
		return (AppListFragment) activity.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof AppListFragment).findFirst().get();
	}

	@Test
	public void privacyItemsOpenTheirScreensAndOneKeyCleanEmptiesTheClipboard() throws Exception {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("t", "secret text"));

		PriActivity activity = Robolectric.buildActivity(PriActivity.class).setup().get();
		AppListFragment fragment = firstTab(activity);
		ExpandableListView list = (ExpandableListView) fragment.getView().findViewById(R.id.list_view);
		String clipLabel = app.getString(R.string.clipboard_content_caption);
		waitFor(() -> fragment.dataManager.hasItems());

		assertTrue(clickRow(list, app.getString(R.string.wifi)));
		assertEquals(WifiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		assertTrue(clickRow(list, clipLabel));
		Intent records = shadowOf(activity).getNextStartedActivity();
		assertEquals(AutoCleanListActivity.class.getName(), records.getComponent().getClassName());
		assertEquals("clipboard", records.getStringExtra("kind"));

		fragment.getView().findViewById(R.id.action_button).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.cancel_disable_qq_button).performClick();
		assertFalse(confirm.isShowing());
		waitFor(() -> !fragment.dataManager.hasItems());
		assertFalse(clipboard.hasText() && clipboard.getText().length() > 0);
	}

	@Test
	public void comingBackFromTheRecordsListRecountsTheEntries() throws Exception {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("t", "secret text"));
		ActivityController<PriActivity> controller = Robolectric.buildActivity(PriActivity.class).setup();
		AppListFragment fragment = firstTab(controller.get());
		waitFor(() -> fragment.dataManager.hasItems());
		ExpandableListView list = (ExpandableListView) fragment.getView().findViewById(R.id.list_view);
		assertTrue(clickRow(list, app.getString(R.string.clipboard_content_caption)));

		// the records list empties the clipboard, then the user comes back
		clipboard.clearPrimaryClip();
		controller.pause().stop().restart().start().resume();
		waitFor(() -> !fragment.dataManager.hasItems());
	}
}
