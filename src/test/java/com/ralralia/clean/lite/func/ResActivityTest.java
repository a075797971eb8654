package com.ralralia.clean.lite.func;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.app.AlertDialog;
import android.os.Debug;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torrorex.dragexlist.widget.IphoneTreeView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CleanItem;
import com.ralralia.clean.lite.func.cache.AppSwitch;
import com.ralralia.clean.lite.ui.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ResActivityTest.HostMemory.class)
public class ResActivityTest {

	/** The host's memory figures of the running processes: 2 MB private dirty each. */
	@Implements(ActivityManager.class)
	public static class HostMemory extends ShadowActivityManager {
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
				infos[i].dalvikPrivateDirty = 2048;
			}
			return infos;
		}
	}

	@After
	public void tearDown() throws Exception {
		JunkFixture.tearDown();
	}

	@Before
	public void setUp() throws Exception {
		JunkFixture.setUp();
	}

	private ResActivity openFromHome() throws Exception {
		MainActivity home = JunkFixture.open(MainActivity.class, null);
		home.findViewById(R.id.rlmainmemory).performClick();
		Intent next = JunkFixture.next(home);
		assertEquals(ResActivity.class.getName(), next.getComponent().getClassName());
		ResActivity res = JunkFixture.open(ResActivity.class, next);
		JunkFixture.runUntil(() -> res.scanProgress == 100);
		JunkFixture.settle(300);
		return res;
	}

	/** Junk of each kind the scan looks for, and an app that runs and has a system cache. */
	private void layOut() throws Exception {
		JunkFixture.installApp("com.tencent.mm", "WeChat");
		JunkFixture.running("com.tencent.mm");
		JunkFixture.appSizes("com.tencent.mm", 1000000, 300000, 65536);
		JunkFixture.put("tencent/MicroMsg/xlog/1.log", 2000);
		JunkFixture.put(".adcache/ad1.dat", 3000);
		JunkFixture.put("UCDownloads/x.dat", 5000);
		JunkFixture.put("old.apk", 7000);
	}

	private static File file(String rel) {
		return new File(JunkFixture.storage(), rel);
	}

	private static CacheGroup group(ResActivity res, int nameId) {
		String name = res.getString(nameId);
		for (CacheGroup g : res.scanManager.getTaskQueue().getItems()) {
			if (g.getName().equals(name)) {
				return g;
			}
		}
		return null;
	}

	private static long itemSize(CacheGroup g, int i) {
		return ((CleanItem) g.getItem(i).getItem()).getSize();
	}

	@Test
	public void homeTileScansTheJunkWithItsSizes() throws Exception {
		layOut();
		ResActivity res = openFromHome();

		assertEquals(2 * 1024 * 1024, itemSize(group(res, R.string.runtimepresenter_address_process), 0));
		assertEquals(65536, itemSize(group(res, R.string.resPresenter_address_system), 0));
		// folders count 4096 each, as the engine counts
		assertEquals(4096 + 2000, itemSize(group(res, R.string.resPresenter_address_software), 0));
		assertEquals(7000, itemSize(group(res, R.string.resPresenter_address_apk), 0));
		assertEquals(4096 + 3000, itemSize(group(res, R.string.resPresenter_address_ad), 0));
		assertEquals(4096 + 5000, itemSize(group(res, R.string.resPresenter_address_left), 0));
		// the total shows as digit images: 2.2 M
		assertEquals("M", ((TextView) res.findViewById(R.id.size_k_unit)).getText().toString());
		assertEquals(View.VISIBLE, res.findViewById(R.id.size_100).getVisibility());
		assertEquals(View.GONE, res.findViewById(R.id.size_10).getVisibility());
		assertEquals(View.VISIBLE, res.findViewById(R.id.cache_treeview).getVisibility());
		// the digit after the point is tenths of the unit: 1,100,000 bytes are 1.04 M, shown as 1 M
		res.showJunkSize(1100000);
		assertEquals(View.GONE, res.findViewById(R.id.size_01).getVisibility());
	}

	@Test
	public void cleanDeletesTheSelectedJunkThenGoesHome() throws Exception {
		layOut();
		ResActivity res = openFromHome();
		String freed = String.format(res.getString(R.string.result_cache_size), Formatter.formatFileSize(res, res.scanManager.computeSelectedSize()));
		res.findViewById(R.id.action_button).performClick();
		JunkFixture.runUntil(() -> !file(".adcache").exists() && !file("old.apk").exists()
				&& !file("tencent/MicroMsg/xlog").exists() && res.findViewById(R.id.result_panel).getVisibility() == View.VISIBLE);
		// the freed figure is the selection, the system cache counted once
		assertEquals(freed, ((TextView) res.findViewById(R.id.junk_found)).getText().toString());

		assertFalse(file(".adcache").exists());
		assertFalse(file("old.apk").exists());
		assertFalse(file("tencent/MicroMsg/xlog").exists());
		// leftovers start unselected
		assertTrue(file("UCDownloads/x.dat").exists());
		assertEquals("com.tencent.mm", shadowOf(res.getSystemService(ActivityManager.class)).getBackgroundPackage());
		assertEquals(View.VISIBLE, res.findViewById(R.id.result_panel).getVisibility());

		res.findViewById(R.id.action_button).performClick();
		assertEquals(MainActivity.class.getName(), JunkFixture.next(res).getComponent().getClassName());
		assertTrue(res.isFinishing());
	}

	/** The rows the tree shows now, after a layout pass. */
	static List<View> rows(ResActivity res) {
		IphoneTreeView tree = (IphoneTreeView) res.findViewById(R.id.cache_treeview);
		tree.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		tree.layout(0, 0, 480, 2000);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < tree.getChildCount(); i++) {
			rows.add(tree.getChildAt(i));
		}
		return rows;
	}

	private static GroupViewHolder2 groupRow(ResActivity res, int nameId) {
		for (View row : rows(res)) {
			if (row.getTag() instanceof GroupViewHolder2
					&& ((GroupViewHolder2) row.getTag()).title.getText().toString().equals(res.getString(nameId))) {
				return (GroupViewHolder2) row.getTag();
			}
		}
		return null;
	}

	@Test
	public void groupIconTogglesTheWholeGroup() throws Exception {
		JunkFixture.put(".adcache/ad1.dat", 3000);
		JunkFixture.put("ads/ad2.dat", 3000);
		ResActivity res = openFromHome();
		CacheGroup ads = group(res, R.string.resPresenter_address_ad);
		assertEquals(2, ads.getCount());
		assertTrue(ads.getItem(0).getItem().isSelected() && ads.getItem(1).getItem().isSelected());

		groupRow(res, R.string.resPresenter_address_ad).actionIcon.performClick();
		assertFalse(ads.getItem(0).getItem().isSelected() || ads.getItem(1).getItem().isSelected());
		assertEquals(res.getString(R.string.cleanup), ((Button) res.findViewById(R.id.action_button)).getText().toString());

		groupRow(res, R.string.resPresenter_address_ad).actionIcon.performClick();
		assertTrue(ads.getItem(0).getItem().isSelected() && ads.getItem(1).getItem().isSelected());
	}

	@Test
	public void systemCacheRowOpensTheAppsDetails() throws Exception {
		JunkFixture.installApp("com.tencent.mm", "WeChat");
		JunkFixture.appSizes("com.tencent.mm", 1000000, 300000, 65536);
		ResActivity res = openFromHome();
		IphoneTreeView tree = (IphoneTreeView) res.findViewById(R.id.cache_treeview);
		tree.expandGroup(res.scanManager.getTaskQueue().getItems().indexOf(group(res, R.string.resPresenter_address_system)));
		ImageButton details = null;
		for (View row : rows(res)) {
			if (row.getTag() instanceof ChildViewHolder3) {
				details = ((ChildViewHolder3) row.getTag()).deleteButton;
			}
		}
		assertEquals(View.VISIBLE, details.getVisibility());
		details.performClick();

		Intent intent = JunkFixture.next(res);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		assertEquals("package:com.tencent.mm", intent.getDataString());
		assertEquals(res.getString(R.string.clean_systemcachepage_launch), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void infoIconExplainsTheSizes() throws Exception {
		ResActivity res = openFromHome();
		// nothing found: the result panel shows at once
		assertEquals(View.VISIBLE, res.findViewById(R.id.result_panel).getVisibility());
		assertEquals(res.getString(R.string.result_system_corrent),
				((TextView) res.findViewById(R.id.junk_optimised)).getText().toString());

		res.findViewById(R.id.result_info).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(res.getString(R.string.result_size_warning), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void resultPanelDeepCleanOpensTheDeepClean() throws Exception {
		ResActivity res = openFromHome();
		assertEquals(View.VISIBLE, res.findViewById(R.id.result_panel).getVisibility());
		res.findViewById(R.id.result_advanced_clean_btn).performClick();
		assertEquals(DepthCleanActivity.class.getName(), JunkFixture.next(res).getComponent().getClassName());
	}

	@Test
	public void cancelStopsTheScan() throws Exception {
		layOut();
		MainActivity home = JunkFixture.open(MainActivity.class, null);
		home.findViewById(R.id.rlmainmemory).performClick();
		ResActivity res = JunkFixture.open(ResActivity.class, JunkFixture.next(home));
		JunkFixture.runUntil(AppSwitch::isEnabled);
		res.findViewById(R.id.cancel_button).performClick();
		assertEquals(View.GONE, res.findViewById(R.id.cancel_button).getVisibility());
		JunkFixture.runUntil(() -> res.scanProgress == 100);
		JunkFixture.settle(300);

		assertEquals(100, res.scanProgress);
		// the folder scans stopped before they looked
		assertNull(group(res, R.string.resPresenter_address_ad));
		assertNull(group(res, R.string.resPresenter_address_left));
		assertTrue(file(".adcache").exists());
	}
}
