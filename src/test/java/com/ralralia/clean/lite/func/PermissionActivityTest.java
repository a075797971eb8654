package com.ralralia.clean.lite.func;

import static com.ralralia.clean.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

	@Before
	public void freshPackageList() {
		TestHost.freshEventBus();
		// the launcher app list is read once per process; each test starts with its own device
		ReflectionHelpers.setStaticField(PackageMemoryManager.class, "instance", null);
	}

	/** A launcher app holding the given permission, or none. */
	static void installApp(String pkg, String label, String permission) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		if (permission != null) {
			info.requestedPermissions = new String[] { permission };
			info.requestedPermissionsFlags = new int[] { PackageInfo.REQUESTED_PERMISSION_GRANTED };
		}
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		TestHost.addLauncher(info.applicationInfo);
	}

	@Test
	public void smsCategoryListsTheAppsHoldingTheSmsPermissionAndUninstallsTheSelected() throws Exception {
		installApp("com.example.reader", "Sms Reader", Manifest.permission.READ_SMS);
		installApp("com.example.plain", "Plain App", null);

		PriActivity pri = Robolectric.buildActivity(PriActivity.class).setup().get();
		ViewPager pager = (ViewPager) pri.findViewById(R.id.view_pager);
		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		pri.findViewById(R.id.perm_smsBtn).performClick();
		Intent next = shadowOf(pri).getNextStartedActivity();
		assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("sms", next.getStringExtra("type"));

		PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
		ShadowLooper.idleMainLooper();
		View row = list.getChildAt(0);
		assertEquals("Sms Reader", ((android.widget.TextView) row.findViewById(R.id.permission_list_item_label)).getText().toString());
		// the verdict is kept for the next scan
		assertEquals(1, Prefs.getInt("com.example.readersms"));
		assertEquals(0, Prefs.getInt("com.example.plainsms"));

		activity.findViewById(R.id.item_title_delete).performClick();
		assertEquals(activity.getString(R.string.empty_check), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		row.findViewById(R.id.permission_list_item_checkbox).performClick();
		activity.findViewById(R.id.item_title_delete).performClick();
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.reader", uninstall.getDataString());
		// its stored verdicts are reset so the next scan checks it again
		assertEquals(-1, Prefs.getInt("com.example.readersms"));

		row.performClick();
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		assertEquals("package:com.example.reader", details.getDataString());
	}
}
