package com.ralralia.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.format.Formatter;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ApplicationInformation;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old app details, started by intent with the app under "appInfo": the facts, uninstall and
 * close.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDetailsActivityTest {

	private static final Date INSTALLED = new Date(1500000000000L);

	@Before
	public void setUp() {
		OldHost.freshProcess();
	}

	private AppDetailsActivity open(boolean system) {
		ApplicationInformation app = new ApplicationInformation();
		app.setAppName("Notes");
		app.setPackageName("org.example.notes");
		app.setPath("/data/app/notes.apk");
		app.setDate(INSTALLED);
		app.setSize(12000);
		app.setSystem(system);
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, AppDetailsActivity.class).putExtra("appInfo", app);
		return Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheAppAndUninstallHandsItBack() {
		AppDetailsActivity screen = open(false);
		String facts = String.format(screen.getString(R.string.app_info_text), "Notes", "/data/app/notes.apk",
				new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(INSTALLED), Formatter.formatFileSize(screen, 12000));
		assertEquals(Html.fromHtml(facts).toString(), ((TextView) screen.findViewById(R.id.app_info_text)).getText().toString());

		screen.findViewById(R.id.btn_uninstall).performClick();

		Intent delete = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:org.example.notes", delete.getDataString());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		ApplicationInformation back = shadowOf(screen).getResultIntent().getParcelableExtra("appInfo");
		assertEquals("org.example.notes", back.getPackageName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aSystemAppCannotBeUninstalledAndCloseJustCloses() {
		AppDetailsActivity screen = open(true);
		assertFalse(screen.findViewById(R.id.btn_uninstall).isEnabled());

		screen.findViewById(R.id.btn_uninstall_cancel).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}
}
