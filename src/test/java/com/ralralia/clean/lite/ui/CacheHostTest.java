package com.ralralia.clean.lite.ui;

import static com.ralralia.clean.lite.func.PkgActivityTest.await;
import static com.ralralia.clean.lite.func.PkgActivityTest.freshProcess;
import static com.ralralia.clean.lite.func.PkgActivityTest.open;
import static com.ralralia.clean.lite.ui.SystemAppFragmentTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.PkgActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheHostTest {

	@Before
	public void setUp() {
		freshProcess();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** "group: row, row" for each group. */
	static List<String> groups(ExpandableListView list) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> out = new ArrayList<>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			View group = adapter.getGroupView(g, true, null, list);
			StringBuilder sb = new StringBuilder(((TextView) group.findViewById(R.id.tv_title)).getText() + ":");
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				View row = adapter.getChildView(g, c, false, null, list);
				sb.append(" ").append(((TextView) row.findViewById(R.id.app_name)).getText());
			}
			out.add(sb.toString());
		}
		return out;
	}

	/** A group's title as the list shows it. */
	static String title(int name) {
		return RuntimeEnvironment.getApplication().getString(name) + ":";
	}

	/** The APK tab after the user opens it. */
	static ExpandableListView apkList(PkgActivity screen) {
		ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		View page = ((ViewGroup) screen.findViewById(R.id.view_pager)).getChildAt(1);
		return (ExpandableListView) page.findViewById(R.id.apk_list);
	}

	/** An APK file in storage that cannot be read as a package. */
	static File layOut(String name, int size) throws Exception {
		File apk = new File(Environment.getExternalStorageDirectory(), name);
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), new byte[size]);
		return apk;
	}

	/** A readable APK file in storage: the build's resource package, which is this installed app. */
	static File layOutReadable(String name) throws Exception {
		File apk = new File(Environment.getExternalStorageDirectory(), name);
		Properties config = new Properties();
		config.load(CacheHostTest.class.getResourceAsStream("/com/android/tools/test_config.properties"));
		Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), apk.toPath());
		return apk;
	}

	@Test
	public void apkFilesShowInTheirGroups() throws Exception {
		layOut("Download/old-game.apk", 2048);
		layOutReadable("cleaner.apk");
		// a package file of an app that is not installed
		PackageInfo absent = new PackageInfo();
		absent.packageName = "org.example.absent";
		absent.versionName = "2.0";
		absent.applicationInfo = new ApplicationInfo();
		absent.applicationInfo.nonLocalizedLabel = "absent";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(layOut("absent.apk", 4096).getPath(), absent);
		ExpandableListView list = apkList(open());
		String label = RuntimeEnvironment.getApplication().getString(R.string.app_name);
		await(() -> groups(list).equals(List.of(title(R.string.is_installed) + " " + label, title(R.string.not_installed) + " absent old-game")));
	}

	@Test
	public void rowChecksAndItsDialogDeletesTheFile() throws Exception {
		File apk = layOut("old-game.apk", 2048);
		PkgActivity screen = open();
		ExpandableListView list = apkList(screen);
		await(() -> groups(list).contains(title(R.string.not_installed) + " old-game"));
		View row = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
		row.findViewById(R.id.item_select).performClick();
		row = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
		assertTrue(((CheckBox) row.findViewById(R.id.item_select)).isChecked());
		row.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains(apk.getPath()));
		dialog.findViewById(R.id.dialog_file_install).performClick();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertFalse(dialog.isShowing());

		row.performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_file_delete).performClick();
		await(() -> !apk.exists() && groups(list).contains(title(R.string.not_installed)));
	}

	@Test
	public void sortMenuSortsTheApkGroups() throws Exception {
		layOut("alpha.apk", 100);
		layOut("beta.apk", 900);
		PkgActivity screen = open();
		ExpandableListView list = apkList(screen);
		await(() -> groups(list).get(1).split(" ").length == 4);
		sortBy(screen, R.id.menu_menu_package_size);
		await(() -> groups(list).contains(title(R.string.not_installed) + " beta alpha"));
		sortBy(screen, R.id.menu_menu_package_name);
		await(() -> groups(list).contains(title(R.string.not_installed) + " alpha beta"));
	}

	static void sortBy(PkgActivity screen, int item) {
		screen.findViewById(R.id.more_image).performClick();
		((PopupWindow) ReflectionHelpers.getField(screen, "moreMenu")).getContentView().findViewById(item).performClick();
	}
}
