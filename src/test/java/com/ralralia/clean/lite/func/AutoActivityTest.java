package com.ralralia.clean.lite.func;

import static com.ralralia.clean.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class AutoActivityTest {

	@Before
	public void freshBus() {
		TestHost.freshEventBus();
	}

	private static AutoActivity startWithBootApp() throws InterruptedException {
		// Under Robolectric a package installed without an APK reads the framework's manifest,
		// whose BootReceiver takes BOOT_COMPLETED.
		PermissionActivityTest.installApp("com.example.boot", "Boot App", null);
		AutoActivity activity = Robolectric.buildActivity(AutoActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		return activity;
	}

	private static Dialog failureDialog() throws InterruptedException {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void bootReceiversAreListedAndATapWithoutRootOffersSettingsOrUninstall() throws Exception {
		AutoActivity activity = startWithBootApp();
		ListView list = (ListView) activity.findViewById(R.id.list);
		PackageItem item = (PackageItem) list.getAdapter().getItem(0);
		assertEquals("Boot App", item.getSortName());
		assertEquals("com.android.server.BootReceiver", item.getLabel());
		assertTrue(item.isRunning());
		assertEquals(String.format(activity.getString(R.string.sum_title_apps), 1, 0),
				((TextView) activity.findViewById(R.id.tv_statistics)).getText().toString());
		assertEquals(activity.getString(R.string.menu_disable_all), ((Button) activity.findViewById(R.id.btn_action)).getText().toString());
		ShadowLooper.idleMainLooper();
		View row = list.getChildAt(0);
		assertEquals(activity.getString(R.string.title_enabled), ((TextView) row.findViewById(R.id.summary)).getText().toString());

		row.findViewById(R.id.item_root).performClick();
		Dialog failure = failureDialog();
		assertEquals(activity.getString(R.string.text_try_root), ((TextView) failure.findViewById(R.id.dialog_message)).getText().toString());
		assertTrue(item.isRunning());
		failure.findViewById(R.id.dialog_btn_cancel).performClick();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:com.example.boot", settings.getDataString());

		row.findViewById(R.id.item_root).performClick();
		failureDialog().findViewById(R.id.dialog_btn_confirm).performClick();
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.boot", uninstall.getDataString());
	}

	@Test
	public void disableAllWithoutRootShowsTheManualTip() throws Exception {
		AutoActivity activity = startWithBootApp();
		activity.findViewById(R.id.btn_action).performClick();
		Dialog failure = failureDialog();
		assertEquals(activity.getString(R.string.auto_start_manual_tip), ((TextView) failure.findViewById(R.id.dialog_message)).getText().toString());
		assertTrue(!activity.busy);
		assertTrue(((PackageItem) ((ListView) activity.findViewById(R.id.list)).getAdapter().getItem(0)).isRunning());
	}
}
