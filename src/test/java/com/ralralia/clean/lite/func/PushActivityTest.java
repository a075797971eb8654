package com.ralralia.clean.lite.func;

import static com.ralralia.clean.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.AppEntry;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

	@Test
	public void appsWithAKnownPushServiceAreListedAndTheToggleNeedsRoot() throws Exception {
		BackstageServiceActivityTest.installApp("com.example.push", "Push App", "com.igexin.sdk.PushService", "com.example.push.Other");
		BackstageServiceActivityTest.installApp("com.example.quiet", "Quiet App", "com.example.quiet.SyncService");
		PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
		waitFor(() -> activity.loaded);

		ExpandableListView tree = activity.treeView;
		assertEquals(View.VISIBLE, tree.getVisibility());
		assertEquals(1, tree.getExpandableListAdapter().getGroupCount());
		assertEquals(activity.getString(R.string.normal_push_apps), activity.treeAdapter.getGroupItem(0).name);
		assertEquals(1, tree.getExpandableListAdapter().getChildrenCount(0));
		AppEntry app = activity.treeAdapter.getChildItem(0, 0);
		assertEquals("Push App", app.getLabel());
		assertEquals("Getui", app.getPackageName());
		assertEquals(1, app.getServices().size());

		ShadowLooper.idleMainLooper();
		View row = tree.getChildAt(1);
		assertEquals("Getui", ((TextView) row.findViewById(R.id.message)).getText().toString());
		row.findViewById(R.id.app_state).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		assertEquals(activity.getString(R.string.err_not_supported), ShadowToast.getTextOfLatestToast());
		assertTrue(app.isSelected());
	}

	@Test
	public void aRowTapShowsThePushServicesAndItsButtonRunsTheSameToggle() throws Exception {
		BackstageServiceActivityTest.installApp("com.example.push", "Push App", "com.igexin.sdk.PushService", "cn.jpush.android.service.PushService");
		PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
		waitFor(() -> activity.loaded);
		ShadowLooper.idleMainLooper();
		activity.treeView.getChildAt(1).performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("Push App", ((TextView) detail.findViewById(R.id.textAppName)).getText().toString());
		assertEquals("1. Getui\n2. JPush\n", ((TextView) detail.findViewById(R.id.textPkgList)).getText().toString());
		detail.findViewById(R.id.btnDone).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress != detail);
		waitFor(() -> !progress.isShowing());
		assertEquals(activity.getString(R.string.err_not_supported), ShadowToast.getTextOfLatestToast());
	}
}
