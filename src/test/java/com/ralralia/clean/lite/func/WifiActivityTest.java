package com.ralralia.clean.lite.func;

import static com.ralralia.clean.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.ralralia.clean.lite.R;

@RunWith(RobolectricTestRunner.class)
public class WifiActivityTest {

	private static WifiManager wifi() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	private static void saved(String ssid) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		config.status = WifiConfiguration.Status.ENABLED;
		wifi().addNetwork(config);
	}

	private static List<String> savedNames() {
		List<String> names = new ArrayList<String>();
		for (WifiConfiguration c : wifi().getConfiguredNetworks()) {
			names.add(c.SSID);
		}
		return names;
	}

	@Test
	public void savedNetworksOutOfRangeAreListedAndTheSelectedRemoved() throws Exception {
		wifi().setWifiEnabled(true);
		saved("Home");
		saved("Cafe");
		saved("Airport");
		ScanResult inRange = new ScanResult();
		inRange.SSID = "Home";
		shadowOf(wifi()).setScanResults(Arrays.asList(inRange));

		WifiActivity activity = Robolectric.buildActivity(WifiActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.wifi_listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.wifi_list_layout).getVisibility());
		ShadowLooper.idleMainLooper();
		View cafe = list.getChildAt(0);
		assertEquals("Cafe", ((TextView) cafe.findViewById(R.id.name)).getText().toString());
		assertEquals(activity.getString(R.string.wifi_available), ((TextView) cafe.findViewById(R.id.summary)).getText().toString());

		activity.findViewById(R.id.delete_layout).performClick();
		assertEquals(activity.getString(R.string.wifi_select_tip), ShadowToast.getTextOfLatestToast());

		cafe.findViewById(R.id.checker).performClick();
		activity.findViewById(R.id.delete_layout).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(Arrays.asList("\"Home\"", "\"Airport\""), savedNames());

		((android.widget.CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
		activity.findViewById(R.id.delete_layout).performClick();
		assertEquals(Arrays.asList("\"Home\""), savedNames());
		assertEquals(activity.getString(R.string.no_wifi), ((TextView) activity.findViewById(R.id.no_wifi_textview)).getText().toString());
	}

	@Test
	public void wifiOffAsksToTurnItOn() throws Exception {
		wifi().setWifiEnabled(false);
		WifiActivity activity = Robolectric.buildActivity(WifiActivity.class).setup().get();
		TextView message = (TextView) activity.findViewById(R.id.no_wifi_textview);
		waitFor(() -> message.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.wifi_open), message.getText().toString());

		activity.findViewById(R.id.wifi_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
