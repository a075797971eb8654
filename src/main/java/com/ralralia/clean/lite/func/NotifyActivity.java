/*
 * Notification settings screen backed by Prefs: a master switch, a sound switch and a row that
 * opens NotifyDialog. updateColors reads the master setting and greys out the dependent rows, also
 * attaching or dropping their click listeners, so the sound and dialog rows respond only while
 * notifications are on. Toggling the master switch saves it, redraws through updateColors and
 * sends an "ACTION_NOTIFY" broadcast. The sound switch keeps its current value as a Boolean tag on
 * its icon as well as in Prefs.
 */
package com.ralralia.clean.lite.func;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.UiHelper;

public class NotifyActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout notifyRow;
    private TextView subtitleText;
    private RelativeLayout soundRow;
    private RelativeLayout dialogRow;
    private ImageView notifyIcon;

    private ImageView soundIcon;
    private TextView titleText;
    TextView modeText;
    private TextView valueText;

    /**
     * Runs from onCreate and after each master toggle; it is the one place that wires or unwires
     * the sound and dialog rows.
     */
    private void updateColors() {
        if (Prefs.isNotifyEnabled()) {
            titleText.setTextColor(getResources()
                                          .getColor(R.color.text_enabled));
            subtitleText.setTextColor(getResources().getColor(
                    R.color.text_detail));
            modeText.setTextColor(getResources().getColor(R.color.text_enabled));
            valueText.setTextColor(getResources().getColor(R.color.text_enabled));
            dialogRow.setOnClickListener(this);
            soundRow.setOnClickListener(this);
            notifyIcon.setImageResource(R.drawable.checkbox_checked_grey);
        }
        else {
            titleText.setTextColor(getResources().getColor(
                    R.color.text_detail));
            subtitleText.setTextColor(getResources().getColor(R.color.text_detail));
            modeText.setTextColor(getResources().getColor(R.color.text_detail));
            valueText.setTextColor(getResources().getColor(R.color.text_detail));
            // With a null listener, taps on the dependent rows do nothing while notifications are
            // off.
            dialogRow.setOnClickListener(null);
            soundRow.setOnClickListener(null);
            notifyIcon.setImageResource(R.drawable.checkbox_unchecked_grey);
        }
    }

    private void setSoundEnabled(boolean enable) {
        // The tag mirrors the saved value so onClick can flip it without reading Prefs; onCreate
        // sets it before any tap can arrive, so the Boolean cast there finds a value.
        soundIcon.setTag(enable);
        Prefs.setNotifySoundEnabled(enable);
        if (enable) {
            soundIcon.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_checked_grey));
        }
        else {
            soundIcon.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_unchecked_grey));
        }
    }


    @Override
    public void onClick(View v) {
        boolean tag;

        switch (v.getId()) {
            case R.id.checkbox_notify:
                boolean opt = !Prefs.isNotifyEnabled();
                Prefs.setNotifyEnabled(opt);
                updateColors();
                // The broadcast goes out only after the new value is saved.
                sendBroadcast(new Intent("ACTION_NOTIFY"));
                break;

            case R.id.notify_dialog:
                new NotifyDialog(this, this).show();
                break;
            case R.id.checkbox_notifysound:
                tag = !(Boolean) soundIcon.getTag();
                setSoundEnabled(tag);
                break;
            case R.id.txt_title_about:
            case R.id.btn_ctrl:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        findViewById(R.id.top_bar).setBackgroundColor(UiHelper.getCurrentThemeColor());

        notifyRow = (RelativeLayout) findViewById(R.id.checkbox_notify);
        notifyRow.setOnClickListener(this);
        dialogRow = (RelativeLayout) findViewById(R.id.notify_dialog);
        notifyIcon = (ImageView) findViewById(R.id.icon_notify);

        titleText = (TextView) findViewById(R.id.txt_row_title);
        subtitleText = (TextView) findViewById(R.id.textview2);
        modeText = (TextView) findViewById(R.id.txt_notify_mode);
        soundIcon = (ImageView) findViewById(R.id.icon_notify_sound);
        soundRow = (RelativeLayout) findViewById(R.id.checkbox_notifysound);
        valueText = (TextView) findViewById(R.id.textview_ringtype);

        // Mode 1 shows the screen text; any other stored value shows the always text.
        int mode = Prefs.getNotifyMode();
        modeText.setText(mode == 1 ? R.string.text_detail_notify_screen : R.string.text_detail_notify_always);

        TextView textView = (TextView) findViewById(R.id.txt_title_about);
        textView.setText(R.string.action_notification);
        textView.setOnClickListener(this);

        findViewById(R.id.btn_ctrl).setOnClickListener(this);

        // Both calls use the views looked up above, so they must stay after those findViewById
        // calls.
        updateColors();
        setSoundEnabled(Prefs.isNotifySoundEnabled());
    }
}
