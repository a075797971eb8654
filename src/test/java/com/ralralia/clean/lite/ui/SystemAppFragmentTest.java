package com.ralralia.clean.lite.ui;

import static com.ralralia.clean.lite.func.PkgActivityTest.await;
import static com.ralralia.clean.lite.func.PkgActivityTest.freshProcess;
import static com.ralralia.clean.lite.func.PkgActivityTest.install;
import static com.ralralia.clean.lite.func.PkgActivityTest.open;
import static com.ralralia.clean.lite.func.PkgActivityTest.titles;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.PkgActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemAppFragmentTest {

	@Before
	public void setUp() {
		freshProcess();
	}

	static View userPage(PkgActivity screen) throws Exception {
		View page = ((ViewGroup) screen.findViewById(R.id.view_pager)).getChildAt(0);
		await(() -> page.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
		return page;
	}

	static View row(ListView list, String title) {
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + title);
	}

	@Test
	public void installedUserAppsAppearWithTheirSizes() throws Exception {
		install("org.example.beta", "Beta", 2048, false);
		install("org.example.alpha", "Alpha", 1024, false);
		install("org.example.clock", "Clock", 4096, true);
		View page = userPage(open());
		ListView list = (ListView) page.findViewById(R.id.apps_list);
		TextView summary = (TextView) page.findViewById(R.id.summary);
		await(() -> titles(list).size() == 2 && titles(list).containsAll(List.of("Alpha", "Beta"))
				&& summary.getText().toString().equals("2 items, 3.07 kB"));
		assertEquals("1.02 kB", ((TextView) row(list, "Alpha").findViewById(R.id.size)).getText().toString());
	}

	@Test
	public void uninstallSendsTheDeleteIntentForExactlyTheSelectedApps() throws Exception {
		install("org.example.one", "One", 100, false);
		install("org.example.two", "Two", 100, false);
		install("org.example.three", "Three", 100, false);
		PkgActivity screen = open();
		View page = userPage(screen);
		ListView list = (ListView) page.findViewById(R.id.apps_list);
		await(() -> titles(list).size() == 3);
		row(list, "One").findViewById(R.id.uninstall_check).performClick();
		row(list, "Three").findViewById(R.id.uninstall_check).performClick();
		page.findViewById(R.id.uninstall).performClick();
		List<String> deleted = new ArrayList<>();
		Intent next;
		while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
			assertEquals(Intent.ACTION_DELETE, next.getAction());
			deleted.add(next.getData().getSchemeSpecificPart());
		}
		deleted.sort(null);
		assertEquals(List.of("org.example.one", "org.example.three"), deleted);
	}

	@Test
	public void backupCopiesTheSelectedApkAndTellsWhere() throws Exception {
		install("org.example.keep", "Keep", 4096, false);
		View page = userPage(open());
		ListView list = (ListView) page.findViewById(R.id.apps_list);
		await(() -> titles(list).size() == 1);
		row(list, "Keep").findViewById(R.id.uninstall_check).performClick();
		page.findViewById(R.id.backup).performClick();
		File copy = new File(Environment.getExternalStorageDirectory(), "ralralia_cleaner_backup/org.example.keep.APK");
		await(() -> copy.length() == 4096
				&& dialogTexts().contains("Keep was backed up to /ralralia_cleaner_backup/org.example.keep.APK"));
	}

	@Test
	public void uninstallAndBackupWithoutASelectionOnlyHint() throws Exception {
		install("org.example.kept", "Kept", 100, false);
		PkgActivity screen = open();
		View page = userPage(screen);
		ListView list = (ListView) page.findViewById(R.id.apps_list);
		await(() -> titles(list).size() == 1);
		shadowOf(screen).clearNextStartedActivities();
		page.findViewById(R.id.uninstall).performClick();
		assertEquals("Select an app first", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.backup).performClick();
		assertEquals("Select an app first", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(dialogTexts().contains("backed up"));
	}

	@Test
	public void searchKeepsTheMatchingApps() throws Exception {
		install("org.example.red", "Red", 100, false);
		install("org.example.green", "Green", 100, false);
		View page = userPage(open());
		ListView list = (ListView) page.findViewById(R.id.apps_list);
		await(() -> titles(list).size() == 2);
		page.findViewById(R.id.search_btn).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.search_active_layout).getVisibility());
		((TextView) page.findViewById(R.id.search_edit)).setText("gre");
		await(() -> titles(list).equals(List.of("Green")));
		page.findViewById(R.id.clear_btn).performClick();
		await(() -> titles(list).size() == 2);
	}

	@Test
	public void selectAllMarksEveryApp() throws Exception {
		install("org.example.a", "A", 100, false);
		install("org.example.b", "B", 100, false);
		View page = userPage(open());
		ListView list = (ListView) page.findViewById(R.id.apps_list);
		await(() -> titles(list).size() == 2);
		page.findViewById(R.id.select_all).performClick();
		assertTrue(((android.widget.CheckBox) row(list, "A").findViewById(R.id.uninstall_check)).isChecked());
		assertTrue(((android.widget.CheckBox) row(list, "B").findViewById(R.id.uninstall_check)).isChecked());
	}

	@Test
	public void rowOpensTheActionDialog() throws Exception {
		install("org.example.row", "Row", 100, false);
		View page = userPage(open());
		ListView list = (ListView) page.findViewById(R.id.apps_list);
		await(() -> titles(list).size() == 1);
		// the header above the rows is no app: a tap on it opens nothing
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertFalse(dialogTexts().contains("Row"));
		row(list, "Row").performClick();
		assertTrue(dialogTexts().contains("Row"));
	}

	/** Texts of the dialogs on screen. */
	public static String dialogTexts() {
		StringBuilder sb = new StringBuilder();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				sb.append(texts(d.getWindow().getDecorView()));
			}
		}
		return sb.toString();
	}

	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
