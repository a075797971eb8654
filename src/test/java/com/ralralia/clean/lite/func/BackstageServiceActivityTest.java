package com.ralralia.clean.lite.func;

import static com.ralralia.clean.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.AppEntry;

@RunWith(RobolectricTestRunner.class)
public class BackstageServiceActivityTest {

	/** An app declaring the given services. */
	static void installApp(String pkg, String label, String... services) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.services = new ServiceInfo[services.length];
		for (int i = 0; i < services.length; i++) {
			info.services[i] = new ServiceInfo();
			info.services[i].packageName = pkg;
			info.services[i].name = services[i];
			info.services[i].applicationInfo = info.applicationInfo;
		}
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void appsWithServicesAreListedAndARowOpensItsServices() throws Exception {
		installApp("com.example.svc", "Service App", "com.example.svc.SyncService", "com.example.svc.PushService");
		BackstageServiceActivity activity = Robolectric.buildActivity(BackstageServiceActivity.class).setup().get();
		waitFor(() -> activity.ready);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(activity.getString(R.string.dlg_app_title), pager.getAdapter().getPageTitle(0));

		View page = activity.userAppsFragment.getView();
		ListView list = (ListView) page.findViewById(R.id.apps_listview);
		ShadowLooper.idleMainLooper();
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if ("com.example.svc".equals(((AppEntry) list.getAdapter().getItem(i)).getAppInfo().packageName)) {
				row = i;
			}
		}
		assertTrue(row >= 0);
		AppEntry entry = (AppEntry) list.getAdapter().getItem(row);
		assertEquals("Service App", entry.getLabel());
		assertEquals(2, entry.getServices().size());
		String summary = ((TextView) page.findViewById(R.id.service_data)).getText().toString();
		assertTrue(summary, summary.startsWith(list.getAdapter().getCount() + " apps"));

		list.performItemClick(list.getChildAt(row), row, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppServicesActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("com.example.svc", next.getStringExtra("APP_SERVICE_INFO"));

		// refresh reloads the lists
		activity.findViewById(R.id.btn_refresh).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.btn_refresh).getVisibility());
		waitFor(() -> activity.findViewById(R.id.btn_refresh).getVisibility() == View.VISIBLE);
	}
}
