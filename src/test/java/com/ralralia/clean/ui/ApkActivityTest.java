package com.ralralia.clean.ui;

import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ApplicationInformation;
import com.ralralia.clean.biz.CacheInformation;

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
import org.robolectric.shadows.ShadowActivity;

/**
 * The old app manager, started by intent: the installed apps (uninstall, removal broadcast, details)
 * and the page of app cache and residual folders.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkActivityTest {

	private ActivityController<ApkActivity> controller;

	@Before
	public void setUp() throws IOException {
		OldHost.freshProcess();
		installWithApk("org.example.apps.one", 5000);
		installWithApk("org.example.apps.two", 3000);
		OldHost.install("org.example.apps.system", true);
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private static File write(File file, int size) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		return file;
	}

	private static void installWithApk(String pkg, int size) throws IOException {
		PackageInfo pi = OldHost.install(pkg, false);
		File apk = write(File.createTempFile(pkg, ".apk"), size);
		pi.applicationInfo.sourceDir = apk.getPath();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
	}

	private ApkActivity open() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		controller = Robolectric.buildActivity(ApkActivity.class, new Intent(app, ApkActivity.class)).setup();
		ApkActivity screen = controller.get();
		await(() -> screen.appAdapter != null);
		return screen;
	}

	private static String summary(ApkActivity screen, int count, long size) {
		return String.format(screen.getString(R.string.residual_summary), count, Formatter.formatFileSize(screen, size));
	}

	@Test
	public void listsUserAppsAndDropsOneOnItsRemovalBroadcast() throws Exception {
		ApkActivity screen = open();
		assertEquals(2, screen.appAdapter.getCount());
		assertEquals(summary(screen, 2, 8000), screen.summaryText.getText().toString());
		assertEquals(View.GONE, screen.loadingBar.getVisibility());

		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.apps.one")));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, screen.appAdapter.getCount());
		assertEquals("org.example.apps.two", ((ApplicationInformation) screen.appAdapter.getItem(0)).getPackageName());
		assertEquals(summary(screen, 1, 3000), screen.summaryText.getText().toString());
	}

	@Test
	public void clearAsksTheSystemToUninstallTheSelectedApps() throws Exception {
		ApkActivity screen = open();
		// the user ticks the first app's box
		screen.listView.getAdapter().getView(0, null, screen.listView).findViewById(R.id.app_check).performClick();
		String ticked = ((ApplicationInformation) screen.appAdapter.getItem(0)).getPackageName();

		screen.cleanButton.performClick();
		Intent delete = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:" + ticked, delete.getDataString());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// select all: both apps
		screen.selectAllCheck.performClick();
		screen.cleanButton.performClick();
		assertEquals(Intent.ACTION_DELETE, shadowOf(screen).getNextStartedActivity().getAction());
		assertEquals(Intent.ACTION_DELETE, shadowOf(screen).getNextStartedActivity().getAction());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void anAppOpensItsDetailsAndAnUninstallThereDropsIt() throws Exception {
		ApkActivity screen = open();
		screen.listView.performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult details = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(AppDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
		assertEquals(1, details.requestCode);
		ApplicationInformation app = details.intent.getParcelableExtra("appInfo");

		shadowOf(screen).receiveResult(details.intent, Activity.RESULT_OK, new Intent().putExtra("appInfo", app));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, screen.appAdapter.getCount());
		assertFalse(app.getPackageName().equals(((ApplicationInformation) screen.appAdapter.getItem(0)).getPackageName()));
		assertEquals(summary(screen, 1, 5000 + 3000 - app.getSize()), screen.summaryText.getText().toString());
	}

	@Test
	public void secondPageFindsAppCachesAndResidualFoldersAndDeletesThem() throws Exception {
		File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
		File cache = write(new File(data, "org.example.apps.one/cache/c.bin"), 3000).getParentFile();
		write(new File(data, "org.example.apps.one/files/keep.bin"), 100);
		File residual = write(new File(data, "org.example.gone/files/x.bin"), 2000).getParentFile().getParentFile();
		ApkActivity screen = open();

		screen.findViewById(R.id.btn_tab_second).performClick();
		await(() -> screen.cacheAdapter != null);
		assertEquals(View.GONE, screen.progressBar.getVisibility());
		CacheInformation found = (CacheInformation) screen.cacheAdapter.getItem(0);
		assertEquals("one", found.getLabel());
		assertEquals(cache.getAbsolutePath(), found.getPath());
		assertEquals(residual.getAbsolutePath(), ((CacheInformation) screen.residualAdapter.getItem(0)).getPath());
		assertEquals("1", screen.itemCountText.getText().toString());
		assertEquals("1", screen.dataCountText.getText().toString());
		assertEquals(String.format(screen.getString(R.string.cache_clean_tab_summary), 2, Formatter.formatFileSize(screen, 5000)),
				screen.sizeText.getText().toString());

		screen.deleteButton.performClick();
		assertFalse(cache.exists() || residual.exists());
		assertTrue(new File(data, "org.example.apps.one/files/keep.bin").exists());
		assertEquals(0, screen.cacheAdapter.getCount() + screen.residualAdapter.getCount());
		assertEquals("0", ((TextView) screen.totalText).getText().toString());
	}

	@Test
	public void sectionHeadersShowAndHideTheirLists() throws Exception {
		ApkActivity screen = open();
		screen.findViewById(R.id.btn_tab_second).performClick();
		View header = screen.pager.findViewById(R.id.layout_residual_list);
		assertEquals(View.VISIBLE, screen.residualList.getVisibility());
		header.performClick();
		assertEquals(View.GONE, screen.residualList.getVisibility());
		header.performClick();
		assertEquals(View.VISIBLE, screen.residualList.getVisibility());
	}
}
