/*
 * Handler that puts one comma-separated item from a pipe-delimited message into the text dialog,
 * choosing the item by msg.what.
 */
package com.ralralia.clean.lite.func;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class PushMessageHandler extends Handler {
    final PushActivity activity;

    PushMessageHandler(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String resp = (String) msg.obj;
        int index = msg.what;
        if (!TextUtils.isEmpty(resp)) {
            //1|xxxx-xxxx-xxxx,xxxx-xxxx-xxxx
            String[] data = resp.split("\\|");
            if (null != data && data.length == 2) {
                String adIds = data[1];
                String[] ads = adIds.split(",");
                // An index past the end of the list shows nothing.
                if (null != ads && ads.length > 0 && index < ads.length) {
                    activity.dialogHelper.updateTextDialog(ads[index]);
                }
            }
        }
    }

}
