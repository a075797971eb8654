/*
 * Builds a developer reply that greets the user, dated at the app's first recorded open.
 */
package com.ralralia.clean.feedback;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ralralia.clean.R;
import com.ralralia.clean.lite.util.Prefs;
import com.umeng.fb.model.DevReply;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeReply extends DevReply {

    @SuppressLint("SimpleDateFormat")
    public static WelcomeReply create(Context context) throws JSONException {
        JSONObject obj = new JSONObject(
                "{\"content\":\"ha\",\"user_name\":\"sample_user\",\"status\":\"not_sent\",\"reply_id\":\"RP14000614825196228\",\"appkey\":\"YOUR_UMENG_APPKEY\",\"user_id\":\"YOUR_UMENG_USER_ID\",\"feedback_id\":\"FB[YOUR_UMENG_APPKEY_YOUR_DEVICE_HASH]14000398260851306\",\"datetime\":\"2014-05-14 17:58:02\",\"type\":\"dev_reply\"}");
        DateFormat cdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long firstOpen = Prefs.getFirstOpenTime();
        // 0 means no open time is stored yet, so the current time is saved and reused on every
        // later call.
        if (firstOpen == 0) {
            firstOpen = System.currentTimeMillis();
            Prefs.setFirstOpenTime(firstOpen);
        }
        Date date = new Date(firstOpen);
        // Zero-padded yyyy-MM-dd HH:mm:ss text, the same form as the template's datetime field.
        String firstDateStr = cdf.format(date);
        obj.put("content", context.getString(R.string.feedback_welcome));
        obj.put("datetime", firstDateStr);
        return new WelcomeReply(obj);
    }

    /**
     * Private, so instances come only from create.
     */
    private WelcomeReply(JSONObject obj) throws JSONException {
        super(obj);
    }
}
