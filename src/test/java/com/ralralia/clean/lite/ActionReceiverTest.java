package com.ralralia.clean.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralralia.clean.lite.cache.PackageMemoryManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app-wide receiver that BaseApplication registers at start. */
@RunWith(RobolectricTestRunner.class)
public class ActionReceiverTest {

	private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
	private final PackageMemoryManager packages = PackageMemoryManager.getInstance();

	@Test
	public void cleanedPackageCountsAsRecentUntilTheClear() {
		long now = System.currentTimeMillis();
		send(new Intent("ACTION_UPDATE_PKGMEM").putExtra("pkgname", "com.example.recent").putExtra("pkgtime", now));
		assertTrue(packages.checkRecentlyCleaned("com.example.recent", now + 1000));
		// the batch form takes a list of packages
		send(new Intent("ACTION_UPDATE_PKGMEMEX").putStringArrayListExtra("pkglist", new ArrayList<>(Arrays.asList("com.example.batch")))
				.putExtra("pkgtime", now));
		assertTrue(packages.checkRecentlyCleaned("com.example.batch", now + 1000));

		send(new Intent("ACTION_CLEAR_PKGMEM"));
		assertFalse(packages.checkRecentlyCleaned("com.example.recent", now + 1000));
		assertEquals(0, packages.getPendingCount());
	}

	@Test
	public void installedPackageIsCheckedAndRemovedOneUnchecked() {
		// a broadcast without the package is ignored
		send(new Intent("ACTION_PACKAGE_INSTALL_MY"));
		send(new Intent("ACTION_PACKAGE_INSTALL_MY").putExtra("package", "package:com.example.added"));
		assertTrue(packages.isChecked("com.example.added"));

		send(new Intent("ACTION_PACKAGE_REMOVE_MY").putExtra("package", "package:com.example.added"));
		assertFalse(packages.isChecked("com.example.added"));
	}

	@Test
	public void newLanguageDropsTheStoredLabels() {
		packages.setLabel("com.example.labelled", "Old name");
		send(new Intent("ACTION_LANG_SET").putExtra("lang", "lang-" + System.nanoTime()));
		assertEquals("", packages.getLabel("com.example.labelled"));
	}

	private void send(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
