package com.ralralia.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.mgr.SettingsManager;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The old settings, started by intent: the float toggle, about, share, rate, feedback mail and the
 * language picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private ActivityController<SettingActivity> controller;

	@Before
	public void setUp() {
		OldHost.freshProcess();
	}

	private SettingActivity open() {
		Context context = RuntimeEnvironment.getApplication();
		controller = Robolectric.buildActivity(SettingActivity.class, new Intent(context, SettingActivity.class)).setup();
		return controller.get();
	}

	private static int icon(SettingActivity screen) {
		return shadowOf(((ImageView) screen.findViewById(R.id.as_sound_toggle_icon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void floatToggleTellsTheFloatWindowAndIsKept() {
		SettingActivity screen = open();
		assertEquals(R.drawable.settings_on, icon(screen));

		screen.findViewById(R.id.as_sound_toggle_icon).performClick();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("ACTION_SPIN_REMOVE", sent.get(sent.size() - 1).getAction());
		assertEquals(R.drawable.settings_off, icon(screen));
		assertEquals("false", new SettingsManager(screen).getSettings().getToggleState());

		// a new start shows the kept state; a tap turns it on again
		screen = open();
		assertEquals(R.drawable.settings_off, icon(screen));
		screen.findViewById(R.id.as_sound_toggle_icon).performClick();
		assertEquals("ACTION_SPIN_SETTING", sent.get(sent.size() - 1).getAction());
		assertEquals("true", new SettingsManager(screen).getSettings().getToggleState());
	}

	@Test
	public void aboutShowsTheAboutTextAndRateOpensTheStorePage() {
		SettingActivity screen = open();
		screen.findViewById(R.id.as_about).performClick();
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals(screen.getString(R.string.as_about_content), shadowOf(about).getMessage().toString());

		screen.findViewById(R.id.as_rate).performClick();
		Intent rate = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(screen.getString(R.string.as_rate_desc), rate.getDataString());
	}

	@Test
	public void shareSendsThePromptWithTheImageThroughTheShareSheet() {
		SettingActivity screen = open();
		screen.findViewById(R.id.as_share).performClick();
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(screen.getString(R.string.share_prompt), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/*", share.getType());
		assertEquals(screen.getString(R.string.success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackWritesAMailOrSaysThereIsNoMailApp() {
		SettingActivity screen = open();
		screen.findViewById(R.id.as_feedback).performClick();
		assertEquals("None Email Client Configure!", ShadowToast.getTextOfLatestToast());

		IntentFilter mail = new IntentFilter(Intent.ACTION_SEND);
		try {
			mail.addDataType("message/rfc822");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new AssertionError(e);
		}
		ComponentName mailer = new ComponentName("org.example.mail", "org.example.mail.Compose");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailer, mail);
		screen.findViewById(R.id.as_feedback).performClick();
		Intent sent = shadowOf(screen).getNextStartedActivity();
		assertEquals("message/rfc822", sent.getType());
		assertEquals("feedback@sweeper.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(sent.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Acme Sweeper - Feedback("));
	}

	@Test
	public void languagePickerResultIsKeptAndShown() {
		SettingActivity screen = open();
		screen.findViewById(R.id.as_language).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(LanguageActivity.class.getName(), picker.intent.getComponent().getClassName());
		assertEquals(1, picker.requestCode);
		assertEquals("default", picker.intent.getStringExtra("currentLanguage"));
		assertTrue(picker.intent.getStringArrayListExtra("languageList").contains("fr"));

		controller.pause();
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("currentLanguage", "fr"));
		controller.resume();

		assertEquals("fr", new SettingsManager(screen).getSettings().getLanguage());
		assertEquals(Locale.FRENCH.getDisplayName(Locale.FRENCH), ((TextView) screen.findViewById(R.id.as_cache)).getText().toString());
		assertEquals(screen.getString(R.string.as_cache_title_cn), ((TextView) screen.findViewById(R.id.as_cache_title)).getText().toString());
	}
}
