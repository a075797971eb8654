/*
 * Lets the user pick one of two notification modes stored in Prefs. Picking an item that differs
 * from the saved mode stores it, updates the activity's mode label and sends an
 * "ACTION_NOTIFY_UPDATE" broadcast before closing. Picking the current mode just closes the
 * dialog. onCreate wires the clickable views to onClick and sets the first item's indicator from
 * the saved mode.
 */
package com.ralralia.clean.lite.func;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.Prefs;

/**
 * 通知栏模式对话框
 */
class NotifyDialog extends Dialog implements View.OnClickListener {
    final NotifyActivity activity;

    public NotifyDialog(NotifyActivity activity, Context context) {
        super(context, R.style.Straight_Dialog);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_item: {
                int mode = Prefs.getNotifyMode();
                // Re-selecting the current mode dismisses the dialog without a broadcast or a
                // label change.
                if (mode == 0) {
                    this.dismiss();
                } else {
                    Prefs.setNotifyMode(0);
                    activity.modeText.setText(R.string.notify_mode_medium);
                    activity.sendBroadcast(new Intent("ACTION_NOTIFY_UPDATE"));
                    this.dismiss();
                }
                break;
            }
            case R.id.second_item:
            {
                int mode = Prefs.getNotifyMode();
                if (mode == 1) {
                    this.dismiss();
                } else {
                    Prefs.setNotifyMode(1);
                    activity.modeText.setText(R.string.notify_mode_single);
                    activity.sendBroadcast(new Intent("ACTION_NOTIFY_UPDATE"));
                    this.dismiss();
                }
                break;
            }
            // Dismisses only if the dialog is showing.
            case R.id.left_button: {
                if (this.isShowing()) {
                    this.dismiss();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.notify_dialog);
        findViewById(R.id.first_item).setOnClickListener(this);
        findViewById(R.id.second_item).setOnClickListener(this);
        findViewById(R.id.left_button).setOnClickListener(this);
        // No case in onClick matches button_layout, so clicks on it leave the dialog open.
        findViewById(R.id.button_layout).setOnClickListener(this);
        int mode = Prefs.getNotifyMode();
        // Mode 1 shows first_item_ok and hides first_item_nk; any other mode does the reverse.
        if (mode == 1) {
            findViewById(R.id.first_item_nk).setVisibility(View.GONE);
            findViewById(R.id.first_item_ok).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.first_item_nk).setVisibility(View.VISIBLE);
            findViewById(R.id.first_item_ok).setVisibility(View.GONE);
        }
    }
}
