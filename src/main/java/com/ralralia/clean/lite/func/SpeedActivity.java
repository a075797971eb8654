/*
 * Builds a full-screen RelativeLayout in code, centers a MsgBoxView in it, and records the screen
 * size. It then sets the box to the left side with a FloatBarMover as its update listener, and
 * starts SpeedMonitorThread bound to this activity.
 */
package com.ralralia.clean.lite.func;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.ralralia.clean.desk.turbokey.MsgBoxView;
import com.ralralia.clean.lite.func.activity.BaseActivity;

/**
 * 一键加速
 */
public class SpeedActivity extends BaseActivity {

    private static int launchCount = 0;

    private int screenWidth;
    private int screenHeight;

    /**
     * SpeedMessageHandler is bound to this activity when the instance is created, before onCreate
     * runs.
     */
    Handler handler = new SpeedMessageHandler(this);
    RelativeLayout rootLayout;
    MsgBoxView msgBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new RelativeLayout(this);
        setContentView(rootLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));


        // The display size is read once here and kept in fields.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        msgBox = new MsgBoxView(this, null);
        RelativeLayout.LayoutParams msgBoxParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        msgBoxParams
                .addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(msgBox, msgBoxParams);
        // The listener is attached before SpeedMonitorThread starts, so the box can receive updates
        // from the first one on.
        msgBox.setUpdateBoxViewListener(new FloatBarMover(this));
        msgBox.setLeftSide(true);
        new SpeedMonitorThread(this).start();
    }

}
