package com.ralralia.clean.lite.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Thin wrapper over the system WifiManager.
 */
public class WifiHelper {

	private WifiManager wifiManager;

	public WifiHelper(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
	}

	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	/**
	 * Only asks for a scan; the results come later through getScanResults.
	 */
	public boolean startScan() {
		return wifiManager.startScan();
	}

	public List<ScanResult> getScanResults() {
		return wifiManager.getScanResults();
	}

	public List<WifiConfiguration> getConfiguredNetworks() {
		return wifiManager.getConfiguredNetworks();
	}

	public boolean removeNetwork(int netId) {
		return wifiManager.removeNetwork(netId);
	}

	public boolean saveConfig() {
		return wifiManager.saveConfiguration();
	}
}
