package com.ralralia.clean.lite.func;

import static com.ralralia.clean.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageGroup;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.scan.PrivacyCleaner;
import com.ralralia.clean.testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class AutoPkgActivityTest {

	@Before
	public void freshBus() {
		TestHost.freshEventBus();
	}

	/** A boot receiver entry as the auto-start scan files it. */
	private static PackageItem receiver(String pkg, String app, boolean running) {
		PackageItem item = new PackageItem();
		item.setPackageName(pkg);
		item.setSortName(app);
		item.setLabel(pkg + ".BootReceiver");
		item.setRunning(running);
		return item;
	}

	@Test
	public void autoStartEntryListsItsPackagesAndAToggleWithoutRootOffersSettingsOrUninstall() throws Exception {
		PriActivity pri = Robolectric.buildActivity(PriActivity.class).setup().get();
		PackageGroup entry = new PackageGroup();
		entry.setLabel("Auto-start");
		entry.setSummary("autostart");
		entry.setSystem(false);
		entry.setItems(new ArrayList<PackageItem>(Arrays.asList(receiver("com.example.on", "On App", true),
				receiver("com.example.off", "Off App", false))));
		new PrivacyCleaner(pri).performAction(entry);
		Intent next = shadowOf(pri).getNextStartedActivity();
		assertEquals(AutoPkgActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("auto", next.getStringExtra("kind"));

		AutoPkgActivity activity = Robolectric.buildActivity(AutoPkgActivity.class, next).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(String.format(activity.getString(R.string.sum_title_apps), 2, 1),
				((TextView) activity.findViewById(R.id.tv_statistics)).getText().toString());
		ShadowLooper.idleMainLooper();
		View on = null;
		for (int i = 0; i < 2; i++) {
			View row = list.getChildAt(i);
			if ("On App".contentEquals(((TextView) row.findViewById(R.id.app_title)).getText())) {
				on = row;
			}
		}
		assertEquals(activity.getString(R.string.title_enabled), ((TextView) on.findViewById(R.id.app_summary)).getText().toString());

		on.findViewById(R.id.container).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
		Dialog failure = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.dialog_permission_force_stop), ((TextView) failure.findViewById(R.id.dialog_message)).getText().toString());
		failure.findViewById(R.id.dialog_btn_cancel).performClick();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:com.example.on", settings.getDataString());
		assertEquals(activity.getString(R.string.title_enabled), ((TextView) on.findViewById(R.id.app_summary)).getText().toString());
	}
}
