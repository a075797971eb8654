package com.ralralia.clean.lite.func;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.ui.activity.MainActivity;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.statistics.net.HttpUtils;
import com.ralralia.clean.testing.TestHost;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PkgActivityTest {

	@Before
	public void setUp() {
		freshProcess();
	}

	public static void await(BooleanSupplier cond) throws Exception {
		TestHost.await(cond, 30000);
	}

	/**
	 * State that a new process starts without: the package table and the event bus (whose
	 * main-thread poster would otherwise keep waiting on a message of an earlier test's looper).
	 * The servers home asks (update check, statistics) are pointed at a closed port of this
	 * machine.
	 */
	public static void freshProcess() {
		ReflectionHelpers.setStaticField(PackageMemoryManager.class, "instance", null);
		TestHost.freshEventBus();
		HttpUtils.serverBase = "http://127.0.0.1:1";
	}

	/**
	 * An app on the device: a launcher entry, an APK file of the given size and that size in the
	 * host's storage statistics.
	 */
	public static void install(String pkg, String label, long size, boolean system) {
		install(pkg, label, size, system, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY);
	}

	public static void install(String pkg, String label, long size, boolean system, int location) {
		PackageInfo info = new PackageInfo();
		info.installLocation = location;
		info.packageName = pkg;
		info.versionCode = 3;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		try {
			File apk = File.createTempFile(pkg, ".apk");
			Files.write(apk.toPath(), new byte[(int) size]);
			info.applicationInfo.sourceDir = apk.getPath();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		StorageStats stats = new StorageStats();
		stats.codeBytes = size;
		StorageStatsManager ssm = (StorageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_STATS_SERVICE);
		shadowOf(ssm).addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		TestHost.addLauncher(info.applicationInfo);
	}

	/** The app manager as the user opens it: home, then its tile. */
	public static PkgActivity open() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.rlmainpackage).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(PkgActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(PkgActivity.class, next).setup().get();
	}

	static List<String> tabTitles(PkgActivity screen) {
		ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	@Test
	public void homeTileOpensTheThreeTabs() throws Exception {
		PkgActivity screen = open();
		assertEquals(List.of("Apps", "APK files", "SD card"), tabTitles(screen));
		ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		screen.findViewById(R.id.back_image).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void sortMenuSortsTheCurrentTab() throws Exception {
		install("org.example.small", "Alpha", 1000, false);
		install("org.example.large", "Beta", 9000, false);
		PkgActivity screen = open();
		View page = ((ViewGroup) screen.findViewById(R.id.view_pager)).getChildAt(0);
		ListView list = (ListView) page.findViewById(R.id.apps_list);
		await(() -> titles(list).size() == 2);

		screen.findViewById(R.id.more_image).performClick();
		assertTrue(screen.moreMenu.isShowing());
		screen.moreMenu.getContentView().findViewById(R.id.menu_menu_package_size).performClick();
		assertFalse(screen.moreMenu.isShowing());
		await(() -> titles(list).equals(List.of("Beta", "Alpha")));

		screen.findViewById(R.id.more_image).performClick();
		screen.moreMenu.getContentView().findViewById(R.id.menu_menu_package_name).performClick();
		await(() -> titles(list).equals(List.of("Alpha", "Beta")));
		assertEquals(1, Prefs.getInt("pkg_sortkind", 0));
	}

	public static List<String> titles(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.title)).getText().toString());
		}
		return names;
	}
}
