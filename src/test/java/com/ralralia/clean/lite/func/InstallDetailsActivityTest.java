package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The note on a just-installed app (opened by the desk service). */
@RunWith(RobolectricTestRunner.class)
public class InstallDetailsActivityTest {

	private InstallDetailsActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallDetailsActivity.class)
				.putExtra("pkgname", "com.example.game").putExtra("pkglabel", "Game");
		return Robolectric.buildActivity(InstallDetailsActivity.class, intent).setup().get();
	}

	@Test
	public void detailsButtonOpensTheAppsSystemPage() {
		InstallDetailsActivity activity = open();
		assertTrue(((TextView) activity.findViewById(R.id.tip_message)).getText().toString().contains("Game"));
		activity.findViewById(R.id.btninstall).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
		assertEquals("package:com.example.game", next.getDataString());
		assertEquals(2, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelCloses() {
		InstallDetailsActivity activity = open();
		activity.findViewById(R.id.btncancel).performClick();
		assertEquals(1, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
