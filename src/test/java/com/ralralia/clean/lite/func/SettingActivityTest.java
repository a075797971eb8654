package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.statistics.net.HttpUtils;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@After
	public void resetServer() {
		HttpUtils.serverBase = null;
	}

	private static String lastBroadcast() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void eachSwitchSavesItsSettingAndSendsTheDeskBroadcast() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

		click(activity, R.id.screen_setting);
		assertEquals("false", Prefs.getScreenOnSetting());
		assertEquals("ACTION_SCREEN_OFF", lastBroadcast());
		click(activity, R.id.spin_setting_item);
		assertEquals("false", Prefs.getFloatWindowSetting());
		assertEquals("ACTION_SPIN_REMOVE", lastBroadcast());
		click(activity, R.id.apkmove_setting_item);
		assertEquals(0, Prefs.getPackageInstallSetting());
		assertEquals("ACTION_APK_MOVEOFF", lastBroadcast());
		click(activity, R.id.apkscan_setting_item);
		assertEquals(0, Prefs.getApkScanSetting());
		assertEquals("ACTION_APK_SCANOFF", lastBroadcast());
		click(activity, R.id.anim_sound_setting_item);
		assertFalse(Prefs.isAnimSoundEnabled());
		assertEquals("ACTION_ANIM_SOUND_OFF", lastBroadcast());
		click(activity, R.id.notify_setting_item);
		assertFalse(Prefs.isHtcNotifyEnabled());
		click(activity, R.id.system_bar_setting);
		assertFalse(Prefs.isTranslucentStatusBar());

		// a second click turns a switch back on
		click(activity, R.id.screen_setting);
		assertEquals("true", Prefs.getNotifySetting());
		assertEquals("ACTION_SCREEN_ON", lastBroadcast());
	}

	@Test
	public void chosenLanguageIsStoredAppliedShownAndBroadcast() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(settings, R.id.language_setting_item);
		Intent open = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals("device", open.getStringExtra("currentLanguage"));

		LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class, open).setup().get();
		ListView list = (ListView) languages.findViewById(R.id.app_list);
		assertEquals(12, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
		assertTrue(languages.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(languages).getResultCode());

		shadowOf(settings).receiveResult(open, Activity.RESULT_OK, shadowOf(languages).getResultIntent());
		String french = Locale.FRENCH.getDisplayName(Locale.FRENCH);
		assertEquals(french, Prefs.getLanguage());
		assertEquals("fr", settings.getResources().getConfiguration().locale.getLanguage());
		assertEquals(french, ((TextView) settings.findViewById(R.id.language_text)).getText().toString());

		Application app = RuntimeEnvironment.getApplication();
		Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("ACTION_LANG_SET", broadcast.getAction());
		assertEquals(french, broadcast.getStringExtra("lang"));
		boolean appReceiver = false;
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(broadcast)) {
			appReceiver |= receiver.getClass().getName().equals("com.ralralia.clean.lite.ActionReceiver");
		}
		assertTrue(appReceiver);
	}

	@Test
	public void pushRowOpensTheNotifyScreenAndItsSubtitleFollowsWhatThatScreenSaves() {
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity settings = controller.get();
		TextView subtitle = (TextView) settings.findViewById(R.id.push_text);
		assertEquals(settings.getString(R.string.push_setting_item_subtitle_on), subtitle.getText().toString());

		click(settings, R.id.push_setting_item);
		Intent open = shadowOf(settings).getNextStartedActivity();
		assertEquals(NotifyActivity.class.getName(), open.getComponent().getClassName());
		controller.pause().stop();
		NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, open).setup().get();
		click(notify, R.id.checkbox_notify);
		click(notify, R.id.btn_ctrl);
		assertTrue(notify.isFinishing());

		controller.restart().start().resume();
		assertEquals(settings.getString(R.string.push_setting_item_subtitle_off), subtitle.getText().toString());
	}

	@Test
	public void recommendRowOpensTheRecommendPage() {
		HttpUtils.serverBase = "http://127.0.0.1:9";
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(settings, R.id.unicode_setting_item);
		Intent open = shadowOf(settings).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://127.0.0.1:9/getRecommendUrl.php?lang=1&appid=YOUR_APP_ID&sys=1&version=1.0.0&channel=1",
				open.getStringExtra("url"));
	}
}
