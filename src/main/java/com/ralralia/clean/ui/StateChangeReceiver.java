package com.ralralia.clean.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Repaints the desk toggles when the system reports a state change.
 */
class StateChangeReceiver extends BroadcastReceiver {
	final Context context;
	final DeskActivity activity;

	StateChangeReceiver(Context context, DeskActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
			activity.updateWifiState();
		} else if (action.equals("android.media.RINGER_MODE_CHANGED")
				|| action.equals("android.media.VIBRATE_SETTING_CHANGED")) {
			activity.updateRingerState();
		} else if (action.equals("android.intent.action.AIRPLANE_MODE")) {
			activity.updateAirplaneState();
		} else if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
			activity.updateBluetoothState();
		} else {
			activity.refreshAllStates();
		}
	}
}
