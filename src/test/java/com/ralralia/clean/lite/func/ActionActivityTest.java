package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ChildItem;
import com.ralralia.clean.lite.func.appscan.ParentItem;
import com.ralralia.clean.lite.ui.CleanSelectFragment;
import com.ralralia.clean.lite.ui.GroupAdapter;
import com.ralralia.clean.testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class ActionActivityTest {

	private static final String PKG = "com.example.boot";
	/** Under Robolectric a package installed without an APK reads the framework's manifest, whose BootReceiver takes BOOT_COMPLETED. */
	private static final String RECEIVER = "com.android.server.BootReceiver";

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		TestHost.waitFor(done, 20000);
	}

	private static ActionActivity startWithDisabledBootReceiver() throws InterruptedException {
		PackageInfo info = new PackageInfo();
		info.packageName = PKG;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PKG;
		info.applicationInfo.nonLocalizedLabel = "Boot App";
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).installPackage(info);
		pm.setComponentEnabledSetting(new ComponentName(PKG, RECEIVER), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		ActionActivity activity = Robolectric.buildActivity(ActionActivity.class).setup().get();
		waitFor(() -> userTab(activity).isDataLoaded());
		return activity;
	}

	private static CleanSelectFragment userTab(ActionActivity activity) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_page_settings);
		return (CleanSelectFragment) ((ActionPagerAdapter) pager.getAdapter()).getItem(0);
	}

	private static ExpandableListView list(ActionActivity activity) {
		return (ExpandableListView) userTab(activity).getView().findViewById(R.id.list_view);
	}

	/** Group and child position of the boot receiver of the test app. */
	private static int[] bootReceiver(ActionActivity activity) {
		List<ParentItem> groups = ((GroupAdapter) list(activity).getExpandableListAdapter()).getGroups();
		for (int g = 0; g < groups.size(); g++) {
			List<ChildItem> children = groups.get(g).getChildren();
			for (int c = 0; c < children.size(); c++) {
				ChildItem child = children.get(c);
				if (PKG.equals(child.label) && RECEIVER.equals(child.path) && "android.intent.action.BOOT_COMPLETED".equals(child.version)) {
					return new int[] { g, c };
				}
			}
		}
		throw new AssertionError("boot receiver not listed");
	}

	private static void menu(ActionActivity activity, int item) {
		activity.findViewById(R.id.setting_root_right).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(item).performClick();
		assertFalse(popup.isShowing());
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void receiversAreGroupedAndAToggleEndsInTheRootFailureDialog() throws Exception {
		ActionActivity activity = startWithDisabledBootReceiver();
		ExpandableListView list = list(activity);
		GroupAdapter adapter = (GroupAdapter) list.getExpandableListAdapter();
		int[] pos = bootReceiver(activity);
		// listed by action first
		assertEquals(activity.getString(R.string.act_boot_completed), adapter.getGroup(pos[0]).getName());
		assertEquals("Boot App", adapter.getChild(pos[0], pos[1]).packageName);
		assertFalse(adapter.getChild(pos[0], pos[1]).selected);

		// the popup switches to the apps' view
		menu(activity, R.id.setting_show_action);
		pos = bootReceiver(activity);
		assertEquals("Boot App", adapter.getGroup(pos[0]).getName());

		list.expandGroup(pos[0]);
		ShadowLooper.idleMainLooper();
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(pos[0], pos[1]));
		View row = list.getChildAt(flat - list.getFirstVisiblePosition());
		assertEquals(activity.getString(R.string.title_disabled), ((TextView) row.findViewById(R.id.child_state)).getText().toString());
		list.performItemClick(row, flat, 0);
		Dialog detail = ShadowDialog.getLatestDialog();
		TextView option = (TextView) detail.findViewById(R.id.dialog_option_button);
		assertEquals(activity.getString(R.string.action_disable), option.getText().toString());
		option.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
		Dialog failure = ShadowDialog.getLatestDialog();
		assertTrue(failure.isShowing());
		assertEquals(activity.getString(R.string.dialog_not_select), ((TextView) failure.findViewById(R.id.dialog_message)).getText().toString());
		assertFalse(adapter.getChild(pos[0], pos[1]).selected);
	}

	@Test
	public void batchButtonsActOnTheCheckedReceiversOnly() throws Exception {
		ActionActivity activity = startWithDisabledBootReceiver();
		View enable = userTab(activity).getView().findViewById(R.id.primary_button);
		View disable = userTab(activity).getView().findViewById(R.id.secondary_button);
		enable.performClick();
		assertEquals(activity.getString(R.string.pleaseSelect), ShadowToast.getTextOfLatestToast());

		int[] pos = bootReceiver(activity);
		ExpandableListView list = list(activity);
		ShadowLooper.idleMainLooper();
		list.getChildAt(pos[0] - list.getFirstVisiblePosition()).findViewById(R.id.group_check).performClick();
		ParentItem group = ((GroupAdapter) list.getExpandableListAdapter()).getGroup(pos[0]);
		assertEquals(1, group.getCheckState());

		// the checked receiver is already off: disabling runs nothing
		Dialog before = ShadowDialog.getLatestDialog();
		disable.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(before, ShadowDialog.getLatestDialog());

		// enabling it needs root, which this host lacks
		enable.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
		assertEquals(activity.getString(R.string.dialog_not_select),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
	}

	@Test
	public void popupLabelsFollowTheTabsFlags() throws Exception {
		ActionActivity activity = startWithDisabledBootReceiver();
		activity.findViewById(R.id.setting_root_right).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(activity.getString(R.string.activity_setting_menu_collapse_all),
				((TextView) popup.findViewById(R.id.setting_collapse_all_text)).getText().toString());
		popup.findViewById(R.id.setting_collapse_all).performClick();
		ExpandableListView list = list(activity);
		assertTrue(list.isGroupExpanded(0));
		assertFalse(groupNamed(list, "android.intent.action.UPDATE_PINS"));

		menu(activity, R.id.setting_hide_diy_action);
		activity.findViewById(R.id.setting_root_right).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(activity.getString(R.string.activity_setting_menu_expand_all),
				((TextView) popup.findViewById(R.id.setting_collapse_all_text)).getText().toString());
		assertEquals(activity.getString(R.string.activity_setting_menu_show_diy_action),
				((TextView) popup.findViewById(R.id.setting_hide_diy_action_text)).getText().toString());
		// the raw view also lists the actions that have no label, under their own names
		assertTrue(groupNamed(list, "android.intent.action.UPDATE_PINS"));
	}

	private static boolean groupNamed(ExpandableListView list, String name) {
		for (ParentItem group : ((GroupAdapter) list.getExpandableListAdapter()).getGroups()) {
			if (name.equals(group.getName())) {
				return true;
			}
		}
		return false;
	}
}
