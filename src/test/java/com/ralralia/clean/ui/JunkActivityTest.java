package com.ralralia.clean.ui;

import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.CacheInformation;
import com.ralralia.clean.mgr.SettingsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The old junk screen, started by intent: the cache page (app caches the host reports and the rule
 * folders of known apps) and the junk file page.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkActivityTest {

	private ActivityController<JunkActivity> controller;

	@Before
	public void setUp() {
		OldHost.freshProcess();
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private JunkActivity open() {
		Context app = RuntimeEnvironment.getApplication();
		controller = Robolectric.buildActivity(JunkActivity.class, new Intent(app, JunkActivity.class)).setup();
		return controller.get();
	}

	private static File write(String path, int size) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		return file;
	}

	/** An installed launcher app whose cache the host reports. */
	private static void appWithCache(String pkg, long cacheBytes) {
		OldHost.install(pkg, false);
		StorageStats stats = new StorageStats();
		stats.cacheBytes = cacheBytes;
		stats.dataBytes = cacheBytes;
		StorageStatsManager ssm = (StorageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_STATS_SERVICE);
		shadowOf(ssm).addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
	}

	private static String status(JunkActivity screen) {
		return screen.cacheStatus.getText().toString();
	}

	@Test
	public void cachePageListsAppCachesAndRuleFoldersAndCleansThem() throws Exception {
		appWithCache("org.example.cache.big", 40000);
		// 16 KB and less are not worth listing
		appWithCache("org.example.cache.small", 16384);
		appWithCache("com.tencent.mobileqq", 0);
		File qqCache = write("tencent/MobileQQ/diskcache/img1", 7000).getParentFile();

		JunkActivity screen = open();
		await(() -> screen.cacheList.getAdapter() != null);
		ListView list = screen.cacheList;
		assertEquals(2, list.getAdapter().getCount());
		CacheInformation app = (CacheInformation) list.getAdapter().getItem(0);
		CacheInformation folder = (CacheInformation) list.getAdapter().getItem(1);
		assertEquals("big", app.getLabel());
		assertEquals(40000, app.getSize());
		assertEquals("QQ image cache(mobileqq)", folder.getLabel());
		assertEquals(qqCache.getAbsolutePath(), folder.getPath());
		assertFalse(folder.isSelected());
		assertEquals(String.format(screen.getString(R.string.junk_cache_summary), 2, Formatter.formatFileSize(screen, 47000)), status(screen));

		// the user ticks the folder's box, then cleans
		list.getAdapter().getView(1, null, list).findViewById(R.id.cache_check).performClick();
		assertTrue(folder.isSelected());
		screen.cacheCleanButton.performClick();

		assertFalse(qqCache.exists());
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(String.format(screen.getString(R.string.junk_cache_summary), 0, Formatter.formatFileSize(screen, 0)), status(screen));
		assertEquals(47000, new SettingsManager(screen).getSettings().getSafeSize());
	}

	@Test
	public void junkPageFindsJunkFilesAndDeletesThem() throws Exception {
		File tmp = write("Download/part.tmp", 1200);
		File log = write("logs/app.LOG", 800);
		File thumb = write("DCIM/.thumbnails/t1.jpg", 500);
		File photo = write("DCIM/photo.jpg", 3000);

		JunkActivity screen = open();
		screen.findViewById(R.id.next_button).performClick();
		await(() -> screen.junkList.getAdapter() != null);

		assertEquals(3, screen.junkList.getAdapter().getCount());
		assertEquals(String.format(screen.getString(R.string.junk_files_summary), 3, Formatter.formatFileSize(screen, 2500)),
				screen.junkStatus.getText().toString());

		// a tap on a file leaves it out of the clean
		CacheInformation kept = (CacheInformation) screen.junkList.getAdapter().getItem(0);
		screen.junkList.performItemClick(null, 0, 0);
		screen.junkCleanButton.performClick();
		for (File file : new File[] {tmp, log, thumb}) {
			assertEquals(file.getAbsolutePath().equals(kept.getPath()), file.exists());
		}
		assertTrue(photo.exists());
		assertEquals(1, screen.junkList.getAdapter().getCount());
		assertEquals(String.format(screen.getString(R.string.junk_files_summary), 1, Formatter.formatFileSize(screen, kept.getSize())),
				screen.junkStatus.getText().toString());
	}

	@Test
	public void weChatAccountFoldersAreLookedIntoForTheirCacheFolders() throws Exception {
		appWithCache("com.tencent.mm", 0);
		String account = "0123456789abcdef0123456789abcdef";
		File images = write("tencent/MicroMsg/" + account + "/image2/a.jpg", 5000).getParentFile();
		write("tencent/MicroMsg/" + account + "/text/b", 900);
		// not an account folder: its name is not 32 characters long
		write("tencent/MicroMsg/short/image2/c.jpg", 700);

		JunkActivity screen = open();
		await(() -> screen.cacheList.getAdapter() != null);

		assertEquals(1, screen.cacheList.getAdapter().getCount());
		CacheInformation found = (CacheInformation) screen.cacheList.getAdapter().getItem(0);
		assertEquals("WeChat image cache(mm)", found.getLabel());
		assertEquals(images.getAbsolutePath(), found.getPath());
		assertEquals(5000, found.getSize());
	}

	@Test
	public void scanButtonScansTheShownPageAgainAfterAReturn() throws Exception {
		JunkActivity screen = open();
		await(() -> screen.cacheList.getAdapter() != null);
		assertEquals(0, screen.cacheList.getAdapter().getCount());
		write("new/found.bak", 100);

		screen.viewPager.setCurrentItem(1);
		await(() -> screen.junkList.getAdapter() != null);
		assertEquals(1, screen.junkList.getAdapter().getCount());
		TextView status = screen.junkStatus;
		write("new/second.old", 100);
		// the user leaves and comes back, then asks for a new scan
		controller.pause().stop().restart().start().resume();
		screen.findViewById(R.id.scan_button).performClick();
		await(() -> screen.junkList.getAdapter().getCount() == 2);
		assertEquals(String.format(screen.getString(R.string.junk_files_summary), 2, Formatter.formatFileSize(screen, 200)),
				status.getText().toString());
	}
}
