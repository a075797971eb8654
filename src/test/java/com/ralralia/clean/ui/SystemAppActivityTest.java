package com.ralralia.clean.ui;

import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ApplicationInformation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old system app list, started by intent: the system apps, a row opens the app's settings page,
 * and the back button closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemAppActivityTest {

	@Before
	public void setUp() {
		OldHost.freshProcess();
	}

	@Test
	public void listsSystemAppsAndARowOpensItsSettingsPage() throws Exception {
		OldHost.install("org.example.sys.phone", true);
		OldHost.install("org.example.user.game", false);
		Context context = RuntimeEnvironment.getApplication();
		SystemAppActivity screen = Robolectric.buildActivity(SystemAppActivity.class, new Intent(context, SystemAppActivity.class)).setup().get();
		await(() -> screen.loadingLayout.getVisibility() == View.GONE);

		List<String> listed = new ArrayList<>();
		for (Object o : screen.apps) {
			listed.add(((ApplicationInformation) o).getPackageName());
		}
		assertTrue(listed.contains("org.example.sys.phone"));
		assertTrue(!listed.contains("org.example.user.game"));
		ListView list = (ListView) screen.findViewById(R.id.lv_app_list);
		int row = listed.indexOf("org.example.sys.phone");
		assertEquals("phone", ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.system_app_name)).getText().toString());

		list.performItemClick(null, row, row);
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
		assertEquals("package:org.example.sys.phone", page.getDataString());

		screen.findViewById(R.id.btn_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
