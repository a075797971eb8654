package com.ralralia.clean.desk;

import static com.ralralia.clean.desk.DeskHost.startService;
import static com.ralralia.clean.desk.DeskHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import com.ralralia.clean.lite.func.InstallApkActivity;
import com.ralralia.clean.lite.func.InstallDetailsActivity;
import com.ralralia.clean.lite.func.UninstallDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The system's package broadcasts reach the desk service's after-install and after-uninstall helpers. */
@RunWith(RobolectricTestRunner.class)
public class PackageChangeReceiverTest {

	private Application context;

	@Before
	public void setUp() {
		DeskHost.setUp();
		context = RuntimeEnvironment.getApplication();
	}

	private static File put(String rel, int size) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), rel);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		return f;
	}

	/** The screens opened so far (taken from the host's record as they come). */
	private final List<Intent> opened = new ArrayList<>();

	private Intent opened(Class<?> cls) {
		for (Intent i; (i = shadowOf(context).getNextStartedActivity()) != null;) {
			opened.add(i);
		}
		for (Intent i : opened) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
				return i;
			}
		}
		return null;
	}

	@Test
	public void uninstallOfAnAppWithALeftoverFolderOpensTheLeftoversScreen() throws Exception {
		File photo = put("WhatsApp/Media/photo.jpg", 5000);
		startService();

		// an update is no uninstall
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.whatsapp"))
				.putExtra(Intent.EXTRA_REPLACING, true));
		DeskHost.settle(300);
		assertNull(opened(UninstallDetailsActivity.class));

		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.whatsapp")));
		waitFor(() -> opened(UninstallDetailsActivity.class) != null);
		Intent leftovers = opened(UninstallDetailsActivity.class);
		assertEquals("WhatsApp", leftovers.getStringExtra("name"));
		assertEquals(photo.getParentFile().getParentFile().getAbsolutePath(), new File(leftovers.getStringExtra("path")).getAbsolutePath());
		assertTrue(leftovers.getLongExtra("size", 0) >= 5000);
	}

	@Test
	public void installOpensTheDetailsAndOffersToDeleteTheInstallerApk() throws Exception {
		File apk = put("Download/game.apk", 3000);
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.game";
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = "com.example.game";
		info.applicationInfo.nonLocalizedLabel = "Game";
		// the host reads the installer file and installs the app
		shadowOf(context.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), info);
		shadowOf(context.getPackageManager()).installPackage(info);
		startService();

		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
		waitFor(() -> opened(InstallDetailsActivity.class) != null && opened(InstallApkActivity.class) != null);
		Intent details = opened(InstallDetailsActivity.class);
		assertEquals("com.example.game", details.getStringExtra("pkgname"));
		assertEquals("Game", details.getStringExtra("pkglabel"));
		Intent installer = opened(InstallApkActivity.class);
		assertEquals("com.example.game", installer.getStringExtra("pkgname"));
		assertEquals("Game", installer.getStringExtra("pkglabel"));
		assertEquals(apk.getAbsolutePath(), installer.getStringExtra("pkgpath"));
	}

	@Test
	public void installHelpersStayQuietWhenSwitchedOff() throws Exception {
		put("Download/game.apk", 3000);
		startService();
		context.sendBroadcast(new Intent("ACTION_APK_SCANOFF"));
		context.sendBroadcast(new Intent("ACTION_APK_MOVEOFF"));
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
		DeskHost.settle(500);
		assertNull(opened(InstallDetailsActivity.class));
		assertNull(opened(InstallApkActivity.class));
	}
}
