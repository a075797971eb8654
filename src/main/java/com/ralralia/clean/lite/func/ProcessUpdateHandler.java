/*
 * Main-thread handler that receives counter values, such as those posted by PercentAnimThread, and
 * passes msg.arg1 to the activity's updateCounter.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class  ProcessUpdateHandler extends Handler {
    final ProcessActivity activity;

    ProcessUpdateHandler(ProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 0 and 1 are handled the same way; any other code is ignored.
        switch (msg.what) {
            case 0:
                activity.updateCounter(msg.arg1);
                break;
            case 1:
                activity.updateCounter(msg.arg1);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
