package com.ralralia.clean.desk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ACTION_DESK_SHOW turns the desk window on and shows it; ACTION_DESK_HIDE turns it off and
 * removes it.
 */
class DeskReceiver extends BroadcastReceiver {

    final DeskService service;

    DeskReceiver(DeskService deskService) {
        service = deskService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("ACTION_DESK_SHOW".equals(action)) {
            service.enabled = true;
            if (service.window == null) {
                service.window = new DeskWindow(service);
            }
        } else if ("ACTION_DESK_HIDE".equals(action)) {
            service.enabled = false;
            if (service.window != null) {
                service.window.dismiss();
                service.window = null;
            }
        }
    }
}
