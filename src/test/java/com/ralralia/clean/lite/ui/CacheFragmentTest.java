package com.ralralia.clean.lite.ui;

import static com.ralralia.clean.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.PriActivity;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class CacheFragmentTest {

	@Before
	public void freshBus() {
		TestHost.freshEventBus();
	}

	private static final String PKG = "com.example.boot";
	/** Under Robolectric a package installed without an APK reads the framework's manifest, whose BootReceiver takes BOOT_COMPLETED. */
	private static final String RECEIVER = "com.android.server.BootReceiver";

	private static void install(String pkg, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private static CacheFragment secondTab(PriActivity activity) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		return (CacheFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
	}

	@Test
	public void autoStartAppIsListedAndItsPadlockEndsInTheRootFailureToast() throws Exception {
		install(PKG, "Boot App");
		RuntimeEnvironment.getApplication().getPackageManager().setComponentEnabledSetting(
				new ComponentName(PKG, RECEIVER), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		PriActivity activity = Robolectric.buildActivity(PriActivity.class).setup().get();
		CacheFragment fragment = secondTab(activity);
		waitFor(() -> fragment.loaded2);

		ExpandableListView list = fragment.listView;
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, fragment.adapter.getGroupCount());
		assertEquals(activity.getString(R.string.auto_start_not_running), fragment.adapter.getGroupItem(0).title);
		PackageItem item = fragment.adapter.getChildItem(0, 0);
		assertEquals("Boot App", item.getSortName());
		assertEquals(RECEIVER, item.getLabel());
		assertTrue(!item.isRunning());

		list.expandGroup(0);
		ShadowLooper.idleMainLooper();
		View row = list.getChildAt(1);
		assertEquals(activity.getString(R.string.memory_clean_item_stop), ((TextView) row.findViewById(R.id.pkg_size)).getText().toString());

		row.findViewById(R.id.check_image).performClick();
		ShadowLooper.idleMainLooper();
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		assertEquals(activity.getString(R.string.root_hint), ShadowToast.getTextOfLatestToast());
		assertTrue(!item.isRunning());
	}

	@Test
	public void aRunningEntryShowsItsActionsAndItsKillButtonRunsTheToggle() throws Exception {
		install(PKG, "Boot App");
		PriActivity activity = Robolectric.buildActivity(PriActivity.class).setup().get();
		CacheFragment fragment = secondTab(activity);
		waitFor(() -> fragment.loaded2);
		assertEquals(activity.getString(R.string.auto_start_running), fragment.adapter.getGroupItem(0).title);
		fragment.listView.expandGroup(0);
		ShadowLooper.idleMainLooper();
		fragment.listView.getChildAt(1).performClick();

		Dialog actions = ShadowDialog.getLatestDialog();
		assertEquals("1. " + activity.getString(R.string.act_boot_completed) + "\n",
				((TextView) actions.findViewById(R.id.content)).getText().toString());
		actions.findViewById(R.id.dialog_permission_btn).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress != actions);
		waitFor(() -> !progress.isShowing());
		assertEquals(activity.getString(R.string.root_hint), ShadowToast.getTextOfLatestToast());
		assertTrue(fragment.adapter.getChildItem(0, 0).isRunning());
	}
}
