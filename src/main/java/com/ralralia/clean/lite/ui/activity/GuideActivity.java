/*
 * Shows the guide screen after applying the saved language and, if one is chosen, the theme color.
 * It marks the scan finished on the application and queues a message for GuideHandler one second
 * later. It also calls AndroidUtil.getResolution with this activity.
 */
package com.ralralia.clean.lite.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.util.LocaleUtils;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.UiHelper;
import com.ralralia.clean.statistics.utils.AndroidUtil;

public class GuideActivity extends BaseActivity {
    private int index = 0;
    private Handler handler = new GuideHandler(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set before setContentView so the inflated layout picks up strings in the
        // chosen language.
        LocaleUtils.setLanguage(this, Prefs.getLanguage());
        setContentView(R.layout.activity_guide);
        // A saved index of -1 means no theme was picked, so the layout keeps its default
        // background.
        if (Prefs.getThemeColorIndex() != -1) {
            findViewById(R.id.guid_rl_layout).setBackgroundColor(UiHelper.getCurrentThemeColor());
        }
        BaseApplication.getInstance().markScanFinished();
        // The message is sent after a 1000 ms delay.
        handler.sendMessageDelayed(handler.obtainMessage(), 1000);

        AndroidUtil.getResolution(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
