/*
 * Handler that calls the activity's onTick for every message it receives, whatever its code or
 * content.
 */
package com.ralralia.clean.lite.func;

import android.os.Handler;
import android.os.Message;

class  ResRefreshHandler extends Handler {
    final ResActivity activity;

    ResRefreshHandler(ResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.onTick();
    }
};
