package com.ralralia.clean.lite.func;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.adapter.ItemType;
import com.ralralia.clean.lite.func.adapter.TrashItem;
import com.ralralia.clean.lite.ui.activity.MainActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DepthCleanActivityTest {

	private File big1;
	private File big2;
	private File apk;

	@After
	public void tearDown() throws Exception {
		JunkFixture.tearDown();
	}

	@Before
	public void setUp() throws Exception {
		JunkFixture.setUp();
		big1 = JunkFixture.putLarge("Movies/big1.mp4", 20L << 20);
		big2 = JunkFixture.putLarge("Download/big2.zip", 12L << 20);
		apk = JunkFixture.put("Download/app1.apk", 5000);
	}

	/** Home, the junk tile, then the deep clean button, as a user goes; the screens left behind stop. */
	static DepthCleanActivity openFromJunkScan() throws Exception {
		ActivityController<MainActivity> home = JunkFixture.start(MainActivity.class, null);
		home.get().findViewById(R.id.rlmainmemory).performClick();
		ActivityController<ResActivity> res = JunkFixture.start(ResActivity.class, JunkFixture.next(home.get()));
		home.pause().stop();
		res.get().findViewById(R.id.depth_clean_btn).performClick();
		Intent next = JunkFixture.next(res.get());
		assertEquals(DepthCleanActivity.class.getName(), next.getComponent().getClassName());
		DepthCleanActivity deep = JunkFixture.open(DepthCleanActivity.class, next);
		res.pause().stop();
		View action = deep.findViewById(R.id.button_rightaction);
		JunkFixture.runUntil(() -> "clean".equals(action.getTag()));
		JunkFixture.settle(300);
		return deep;
	}

	private static ListView list(DepthCleanActivity deep) {
		return (ListView) deep.findViewById(R.id.clean_list);
	}

	private static int rowOf(DepthCleanActivity deep, ItemType type, String label) {
		ListView list = list(deep);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TrashItem item = (TrashItem) list.getAdapter().getItem(i);
			if (item.type == type && (label == null || label.equals(item.label))) {
				return i;
			}
		}
		return -1;
	}

	/** The row view the list shows at that position. */
	private static View row(DepthCleanActivity deep, int position) {
		ListView list = list(deep);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void deepScanListsPhotoEntriesBigFilesAndApks() throws Exception {
		DepthCleanActivity deep = openFromJunkScan();

		assertEquals(View.VISIBLE, list(deep).getVisibility());
		assertEquals(View.INVISIBLE, deep.findViewById(R.id.summary_list).getVisibility());
		// every category of the scan came to its end
		JunkFixture.runUntil(() -> deep.finishFlags.showLog && deep.finishFlags.showThumbnail && deep.finishFlags.showClipboard);
		assertTrue(deep.finishFlags.showLog && deep.finishFlags.showThumbnail && deep.finishFlags.showClipboard);
		assertEquals(0, rowOf(deep, ItemType.enter, deep.getString(R.string.running_similarPic)));
		assertEquals(1, rowOf(deep, ItemType.enter, deep.getString(R.string.running_slim_pic)));
		int big = rowOf(deep, ItemType.bigfile, "big1.mp4");
		assertEquals("20.00MB", ((TrashItem) list(deep).getAdapter().getItem(big)).detail);
		int big2 = rowOf(deep, ItemType.bigfile, "big2.zip");
		assertEquals("12.00MB", ((TrashItem) list(deep).getAdapter().getItem(big2)).detail);
		assertEquals(ItemType.title, ((TrashItem) list(deep).getAdapter().getItem(2)).type);
		assertTrue(rowOf(deep, ItemType.apk, "app1") > Math.max(big, big2));
		// 32 M in digit images
		assertEquals("M", ((TextView) deep.findViewById(R.id.text_unit)).getText().toString());
		assertEquals(View.VISIBLE, deep.findViewById(R.id.tens_digit).getVisibility());
		assertEquals(deep.getString(R.string.clean_click), ((TextView) deep.findViewById(R.id.button_rightaction)).getText().toString());
	}

	@Test
	public void rowOpensTheFileDialogToDeleteOrOpenItsFolder() throws Exception {
		DepthCleanActivity deep = openFromJunkScan();

		row(deep, rowOf(deep, ItemType.bigfile, "big2.zip")).findViewById(R.id.root_line).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Path: /Download/big2.zip", ((TextView) dialog.findViewById(R.id.title_view)).getText().toString());
		dialog.findViewById(R.id.open_path_button).performClick();
		Intent browse = JunkFixture.next(deep);
		assertEquals(FileBrowseActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals(big2.getParent(), browse.getStringExtra("path"));
		assertEquals("big2.zip", browse.getStringExtra("name"));

		row(deep, rowOf(deep, ItemType.bigfile, "big1.mp4")).findViewById(R.id.root_line).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.disable_qq_button).performClick();
		JunkFixture.runUntil(() -> rowOf(deep, ItemType.bigfile, "big1.mp4") < 0);
		assertFalse(big1.exists());
		assertTrue(big2.exists());
		assertTrue(rowOf(deep, ItemType.bigfile, "big2.zip") > 0);
	}

	@Test
	public void cleanDeletesTheSelectedFiles() throws Exception {
		DepthCleanActivity deep = openFromJunkScan();
		View clean = deep.findViewById(R.id.button_rightaction);

		// APKs start selected, big files not
		row(deep, rowOf(deep, ItemType.bigfile, "big2.zip")).findViewById(R.id.item_status).performClick();
		clean.performClick();
		JunkFixture.runUntil(() -> !big2.exists() && !apk.exists());
		assertFalse(big2.exists());
		assertFalse(apk.exists());
		assertTrue(big1.exists());

		JunkFixture.settle(300);
		clean.performClick();
		assertEquals(deep.getString(R.string.rundeep_tip_next), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void photoEntriesOpenThePhotoScreens() throws Exception {
		DepthCleanActivity deep = openFromJunkScan();

		row(deep, rowOf(deep, ItemType.enter, deep.getString(R.string.running_similarPic))).findViewById(R.id.root_entry).performClick();
		Intent similar = JunkFixture.next(deep);
		assertEquals(SimilarPicActivity.class.getName(), similar.getComponent().getClassName());
		assertEquals("true", similar.getStringExtra("cached"));

		row(deep, rowOf(deep, ItemType.enter, deep.getString(R.string.running_slim_pic))).findViewById(R.id.root_entry).performClick();
		assertEquals(SlimPicActivity.class.getName(), JunkFixture.next(deep).getComponent().getClassName());
	}
}
