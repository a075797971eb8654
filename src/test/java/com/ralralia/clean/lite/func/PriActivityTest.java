package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.statistics.net.HttpUtils;
import com.ralralia.clean.lite.ui.AppListFragment;
import com.ralralia.clean.lite.ui.CacheFragment;
import com.ralralia.clean.lite.ui.PermissionFragment;
import com.ralralia.clean.lite.ui.activity.MainActivity;
import com.ralralia.clean.testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class PriActivityTest {

	@Before
	public void offline() {
		TestHost.freshEventBus();
		// the home screen reports and checks for updates only when online; no test reaches an outside host
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		HttpUtils.serverBase = "http://127.0.0.1:9";
	}

	@After
	public void codeServers() {
		HttpUtils.serverBase = null;
	}

	/** The texts of every row of the list. */
	static String rows(ExpandableListView list) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		StringBuilder sb = new StringBuilder();
		for (int g = 0; g < a.getGroupCount(); g++)
			for (int c = 0; c < a.getChildrenCount(g); c++)
				sb.append(((TextView) a.getChildView(g, c, false, null, list).findViewById(R.id.item_title)).getText()).append('\n');
		return sb.toString();
	}

	@Test
	public void homeTileOpensThePrivacyCentreWithThreeTabs() throws Exception {
		// the browser holds 3 pages of history
		Robolectric.setupContentProvider(AutoCleanListActivityTest.BrowserProvider.class, "browser");
		for (int i = 0; i < 3; i++) {
			ContentValues page = new ContentValues();
			page.put("bookmark", 0);
			RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://browser/bookmarks"), page);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rlmainpriority).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PriActivity.class.getName(), next.getComponent().getClassName());

		PriActivity activity = Robolectric.buildActivity(PriActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(activity.getString(R.string.privacy_bk), pager.getAdapter().getPageTitle(0));
		PriTabPagerAdapter tabs = (PriTabPagerAdapter) pager.getAdapter();
		assertTrue(tabs.getItem(0) instanceof AppListFragment);
		assertTrue(tabs.getItem(1) instanceof CacheFragment);
		assertTrue(tabs.getItem(2) instanceof PermissionFragment);
		ExpandableListView list = (ExpandableListView) tabs.getItem(0).getView().findViewById(R.id.list_view);
		TestHost.await(() -> rows(list).contains(activity.getString(R.string.browserecords)));
	}

	@Test
	public void menuOfTheAutoStartTabOpensTheComponentScreens() {
		PriActivity activity = Robolectric.buildActivity(PriActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		View menuButton = activity.findViewById(R.id.menu_button);
		assertEquals(View.VISIBLE, menuButton.getVisibility());

		int[] items = { R.id.menu_run, R.id.menu_external_apps, R.id.menu_service };
		Class<?>[] screens = { BackstageServiceActivity.class, ActionActivity.class, PushActivity.class };
		for (int i = 0; i < items.length; i++) {
			menuButton.performClick();
			PopupWindow menu = activity.menu;
			assertTrue(menu.isShowing());
			menu.getContentView().findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertTrue(!menu.isShowing());
		}

		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, menuButton.getVisibility());
	}
}
