/*
 * Forwards system broadcasts to CleanFloatView2 so its toggle rows follow changes made outside the
 * panel. A Wi-Fi state change repaints the Wi-Fi row, a ringer mode change repaints the ringer
 * row, and a connectivity change repaints the mobile-data row. Other actions are ignored.
 */
package com.ralralia.clean.desk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

class NetworkStateReceiver extends BroadcastReceiver {

    final CleanFloatView2 view;
    private Context appContext;

    public NetworkStateReceiver(CleanFloatView2 floatview, Context context) {
        view = floatview;
        this.appContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            view.updateWifiState();
        } else {
            if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
                view.updateRingerState();
            } else {
                // The connectivity action is matched ignoring case; the other two are matched
                // exactly.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)) {
                    view.updateGprsState();
                }
            }
        }
    }
}
