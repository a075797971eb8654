package com.ralralia.clean.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The quick panel that a tap on the floating ball opens (FloatService builds and shows it). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
public class CleanFloatView2Test {

	private Application context;
	private CleanFloatView2 panel;

	@Before
	public void setUp() {
		DeskHost.setUp();
		context = RuntimeEnvironment.getApplication();
	}

	private void open() {
		panel = new CleanFloatView2(context);
		panel.show();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean shown() {
		return DeskHost.windows().contains(panel);
	}

	private void click(int id) {
		panel.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void boostCircleScansKillsShowsTheResultAndCloses() {
		DeskHost.running("com.example.game");
		open();
		assertTrue(shown());
		click(R.id.circle_btn);
		// the result: the done face, and the button now closes
		DeskHost.waitFor(() -> panel.findViewById(R.id.circle_done).getVisibility() == View.VISIBLE);
		assertEquals("fin", panel.findViewById(R.id.circle_btn).getTag());
		assertEquals("com.example.game", DeskHost.activityManager().getBackgroundPackage());
		DeskHost.waitFor(() -> !shown());
	}

	@Test
	public void togglesWifiRingerBrightnessAndMobileData() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
		open();

		click(R.id.wifi_row);
		assertFalse(wifi.isWifiEnabled());
		click(R.id.wifi_button);
		assertTrue(wifi.isWifiEnabled());

		click(R.id.ring_row);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		click(R.id.ring_btn);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		int[] expected = { 25, 125, 250 };
		for (int value : expected) {
			click(R.id.bright_row);
			assertEquals(0, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
			assertEquals(value, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
		}
		click(R.id.bright_btn);
		assertEquals(1, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

		// the host has no setMobileDataEnabled: the row shows the asked state, the failure is only logged
		click(R.id.gprs_row);
		assertEquals(context.getResources().getColor(R.color.on_text_color), ((TextView) panel.findViewById(R.id.gprs_text)).getCurrentTextColor());
		assertTrue(shown());
	}

	@Test
	public void shortcutsHideThePanelAndOpenTheirScreens() {
		String[][] cases = {
				{ "" + R.id.set_btn, "com.ralralia.clean.lite.func.SettingActivity" },
				{ "" + R.id.pkg_btn, "com.ralralia.clean.lite.func.PkgActivity" },
				{ "" + R.id.pkg_close_btn, "com.ralralia.clean.lite.func.ResActivity" },
				{ "" + R.id.res_btn, "com.ralralia.clean.lite.ui.activity.GuideActivity" },
				{ "" + R.id.guide_btn, "com.ralralia.clean.lite.ui.activity.GuideActivity" },
		};
		for (String[] c : cases) {
			open();
			click(Integer.parseInt(c[0]));
			assertFalse(shown());
			assertEquals(c[1], shadowOf(context).getNextStartedActivity().getComponent().getClassName());
		}
		open();
		click(R.id.cam_row);
		assertFalse(shown());
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(context).getNextStartedActivity().getAction());
	}

	@Test
	public void backClosesThePanel() {
		open();
		panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shown());
	}
}
