package com.ralralia.clean.ui;

import static com.ralralia.clean.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.norrilin.health.heart.HeartRateMonitor;
import com.ralralia.clean.MainActivity;
import com.ralralia.clean.R;
import com.ralralia.clean.biz.ProcessInformation;
import com.ralralia.clean.desk.Ledser;
import com.ralralia.clean.lite.util.ProcessKiller;
import com.ralralia.clean.testing.TestHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The quick-settings desk, started by intent: the toggles change the system's state, the one-tap
 * clean and the process grid end apps, and the float window and buttons open the other screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskActivityTest {

	private Context app;
	private DeskActivity screen;

	@Before
	public void setUp() throws Exception {
		TestHost.freshEventBus();
		ReflectionHelpers.setStaticField(ProcessKiller.class, "activityManager", null);
		app = RuntimeEnvironment.getApplication();
		List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
		int pid = 100;
		for (String pkg : new String[] { "org.example.one", "org.example.two" }) {
			PackageInfo pi = new PackageInfo();
			pi.packageName = pkg;
			pi.applicationInfo = new ApplicationInfo();
			pi.applicationInfo.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(pi);
			running.add(new ActivityManager.RunningAppProcessInfo(pkg, pid++, new String[] { pkg }));
		}
		shadowOf(activityManager()).setProcesses(running);
		// the first desk after the process starts only closes again
		ReflectionHelpers.setStaticField(DeskActivity.class, "firstRun", true);
		assertTrue(Robolectric.buildActivity(DeskActivity.class).setup().get().isFinishing());
		screen = Robolectric.buildActivity(DeskActivity.class).setup().get();
		assertFalse(screen.isFinishing());
		await(() -> screen.processAdapter != null);
	}

	private ActivityManager activityManager() {
		return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int background(int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void togglesSwitchWifiRingerVibrateRotationAndBluetooth() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		wifi.setWifiEnabled(false);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

		click(R.id.wifiButton);
		assertTrue(wifi.isWifiEnabled());
		click(R.id.wifiButton);
		assertFalse(wifi.isWifiEnabled());

		// normal -> vibrate (vibrate while ringing is on by default) -> normal
		click(R.id.ringerButton);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		click(R.id.ringerButton);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		// leaving vibrate turned vibrate while ringing off; in normal mode the vibrate button turns it on
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), "vibrate_when_ringing", -1));
		click(R.id.vibrateButton);
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), "vibrate_when_ringing", -1));
		assertEquals(0x7f0200b1, background(R.id.vibrateButton));

		click(R.id.rotationButton);
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation", -1));
		assertEquals(0x7f0200ab, background(R.id.rotationButton));

		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bluetooth).setState(BluetoothAdapter.STATE_OFF);
		shadowOf(bluetooth).setEnabled(false);
		click(R.id.bluetoothButton);
		assertTrue(bluetooth.isEnabled());
	}

	@Test
	public void gpsAndAirplaneOpenTheirSettingsAndMobileDataIsRefusedInAirplaneMode() {
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		click(R.id.mobileDataButton);
		assertEquals(screen.getString(R.string.desk_airplane_on), ShadowToast.getTextOfLatestToast());

		click(R.id.gpsButton);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
		click(R.id.airplaneButton);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void oneTapCleanEndsTheListedAppsAndTheGridEndsOne() {
		GridView grid = (GridView) screen.findViewById(R.id.processGrid);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(String.format(screen.getString(R.string.desk_process_count), "2"),
				((TextView) screen.findViewById(R.id.processCountLabel)).getText().toString());

		grid.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("org.example.two", shadowOf(activityManager()).getBackgroundPackage());
		assertEquals(1, grid.getAdapter().getCount());

		click(R.id.cleanLabel);
		assertEquals("org.example.one", shadowOf(activityManager()).getBackgroundPackage());
		assertEquals(0, grid.getAdapter().getCount());
		assertEquals(screen.getString(R.string.desk_nothing_to_clean), ((TextView) screen.findViewById(R.id.cleanLabel)).getText().toString());
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFloatWindowOpensShakeClean() {
		View button = null;
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
			if (v instanceof android.widget.ImageView) {
				button = v;
			}
		}
		assertNotNull(button);
		button.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShakeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void buttonsOpenShakeHeartRateAndTheOldHome() {
		Class<?>[] opened = { ShakeActivity.class, HeartRateMonitor.class, MainActivity.class };
		int[] ids = { R.id.shakeIcon, R.id.heartButton, R.id.mainLabel };
		for (int i = 0; i < ids.length; i++) {
			click(ids[i]);
			assertEquals(opened[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theTorchButtonStartsTheTorchServiceAndStopsItWhenRunning() {
		click(R.id.serviceButton);
		assertEquals(Ledser.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());

		ActivityManager.RunningServiceInfo torch = new ActivityManager.RunningServiceInfo();
		torch.service = new ComponentName(app, Ledser.class);
		shadowOf(activityManager()).setServices(Collections.singletonList(torch));
		click(R.id.serviceButton);
		assertEquals(Ledser.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
	}
}
