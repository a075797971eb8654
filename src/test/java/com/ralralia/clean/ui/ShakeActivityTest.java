package com.ralralia.clean.ui;

import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.text.format.Formatter;
import android.widget.ImageView;

import com.ralralia.clean.R;
import com.ralralia.clean.lite.util.ProcessKiller;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The shake clean, started by intent the way the desk opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {

	@Test
	public void endsTheRunningAppsReportsThemAndGoesHome() throws Exception {
		ReflectionHelpers.setStaticField(ProcessKiller.class, "activityManager", null);
		Context app = RuntimeEnvironment.getApplication();
		PackageInfo pi = new PackageInfo();
		pi.packageName = "org.example.busy";
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pi.packageName;
		shadowOf(app.getPackageManager()).installPackage(pi);
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(
				new ActivityManager.RunningAppProcessInfo(pi.packageName, 100, new String[] { pi.packageName })));

		ShakeActivity screen = Robolectric.buildActivity(ShakeActivity.class).setup().get();
		assertTrue(((AnimationDrawable) ((ImageView) screen.findViewById(R.id.fcl_icon)).getDrawable()).isRunning());
		await(screen::isFinishing);

		assertEquals("org.example.busy", shadowOf(am).getBackgroundPackage());
		assertEquals(String.format(screen.getString(R.string.cp_removed_info), 1, Formatter.formatFileSize(screen, 0)),
				ShadowToast.getTextOfLatestToast());
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}
}
