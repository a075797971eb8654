package com.ralralia.clean.lite.func;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.activity.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FileBrowseActivityTest {

	private File apk;
	private File notes;

	@After
	public void tearDown() throws Exception {
		JunkFixture.tearDown();
	}

	@Before
	public void setUp() throws Exception {
		JunkFixture.setUp();
		// a real package archive: the one the build makes of this app's resources
		Properties config = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
			config.load(in);
		}
		apk = new File(JunkFixture.storage(), "Download/lite.apk");
		apk.getParentFile().mkdirs();
		Files.copy(Paths.get(config.getProperty("android_resource_apk")), apk.toPath());
		notes = JunkFixture.put("Download/notes.txt", 1000);
		JunkFixture.put("Download/sub/inner.txt", 10);
	}

	/** Home, the junk tile, the APK row's dialog and its "open folder", as a user goes. */
	private FileBrowseActivity openFromJunkScan() throws Exception {
		MainActivity home = JunkFixture.open(MainActivity.class, null);
		home.findViewById(R.id.rlmainmemory).performClick();
		ResActivity res = JunkFixture.open(ResActivity.class, JunkFixture.next(home));
		JunkFixture.runUntil(() -> res.scanProgress == 100);
		JunkFixture.settle(300);
		ChildViewHolder3 apkRow = null;
		for (View row : ResActivityTest.rows(res)) {
			if (row.getTag() instanceof ChildViewHolder3
					&& ((ChildViewHolder3) row.getTag()).getTag() instanceof com.ralralia.clean.lite.func.appscan.ApkItem) {
				apkRow = (ChildViewHolder3) row.getTag();
			}
		}
		apkRow.getRightView().performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(res.getString(R.string.label_apk_file), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		dialog.findViewById(R.id.open_path_button).performClick();
		Intent next = JunkFixture.next(res);
		assertEquals(FileBrowseActivity.class.getName(), next.getComponent().getClassName());
		FileBrowseActivity browse = JunkFixture.open(FileBrowseActivity.class, next);
		ListView list = (ListView) browse.findViewById(R.id.file_list);
		JunkFixture.runUntil(() -> list.getAdapter().getCount() > 0);
		return browse;
	}

	private static View row(FileBrowseActivity browse, String name) {
		ListView list = (ListView) browse.findViewById(R.id.file_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.file_browse_item_name)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	private static boolean checked(View row) {
		return ((CheckBox) row.findViewById(R.id.file_browse_item_checkbox)).isChecked();
	}

	@Test
	public void listsTheFolderSelectsAllAndDeletesTheChecked() throws Exception {
		FileBrowseActivity browse = openFromJunkScan();
		ListView list = (ListView) browse.findViewById(R.id.file_list);
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(((TextView) browse.findViewById(R.id.pathText)).getText().toString().endsWith("/Download"));
		// the APK shows under its app's label and starts checked, as the file the dialog came from
		String label = browse.getApplicationInfo().loadLabel(browse.getPackageManager()).toString();
		assertTrue(checked(row(browse, label)));
		assertFalse(checked(row(browse, "notes.txt")));

		CheckBox all = (CheckBox) browse.findViewById(R.id.checkbox_switch);
		all.performClick();
		assertTrue(checked(row(browse, "notes.txt")) && checked(row(browse, "sub")));
		all.performClick();
		assertFalse(checked(row(browse, label)) || checked(row(browse, "notes.txt")));

		row(browse, "notes.txt").findViewById(R.id.file_browse_item_checkbox).performClick();
		browse.findViewById(R.id.button1).performClick();
		assertFalse(notes.exists());
		assertTrue(apk.exists());
		assertEquals(2, list.getAdapter().getCount());
		assertNull(row(browse, "notes.txt"));
	}

	@Test
	public void tapOnAnApkInstallsIt() throws Exception {
		FileBrowseActivity browse = openFromJunkScan();
		String label = browse.getApplicationInfo().loadLabel(browse.getPackageManager()).toString();

		row(browse, "notes.txt").performClick();
		assertNull(JunkFixture.next(browse));
		row(browse, label).performClick();
		Intent install = JunkFixture.next(browse);
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
