package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.ListView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ScanStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {

	@Test
	public void appDetailOffersUninstallAndOpensTheAppFolderInTheFileManager() throws Exception {
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		game.versionName = "1.0";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
		File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.game");
		DiskActivityTest.write(new File(folder, "cache/c.bin"), 300);

		DiskActivity disk = DiskActivityTest.scan();
		disk.findViewById(R.id.disk_apps_row).performClick();
		AppsActivity apps = Robolectric.buildActivity(AppsActivity.class,
				shadowOf(disk).getNextStartedActivity()).setup().get();
		ListView list = (ListView) apps.findViewById(R.id.apps_list);
		int pos = 0;
		while (!((ScanStats) list.getAdapter().getItem(pos)).getLabel().equals("com.example.game")) {
			pos++;
		}
		list.performItemClick(null, pos, pos);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());

		ListView paths = (ListView) detail.findViewById(R.id.appListView);
		assertEquals(1, paths.getAdapter().getCount());
		paths.performItemClick(null, 0, 0);
		Intent open = shadowOf(apps).getNextStartedActivity();
		assertEquals(CatalogueActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(folder.getPath(), open.getStringExtra("AppOtherInfoPath"));

		detail.findViewById(R.id.uninstallBtn).performClick();
		Intent uninstall = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.game", uninstall.getDataString());
		ShadowLooper.idleMainLooper();
	}
}
