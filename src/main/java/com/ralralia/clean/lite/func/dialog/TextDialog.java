/*
 * A progress-style dialog with a spinning image, an optional title, a message area filled later
 * through showMessage, and an optional button. The button shows only when button text is
 * non-empty, and its click calls the callback's onConfirm without dismissing. onClick routes a
 * dialog_close_ click through owner.dismissTextDialog so the helper also clears its field.
 * messageView exists only after onCreate, so showMessage must not run before the dialog is shown.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

public class TextDialog extends Dialog implements android.view.View.OnClickListener {
    private Context context;
    private TextView messageView;

    private DialogCallback buttonCallback = null;

    /**
     * The empty defaults mean the constructor without texts keeps the layout's title and hides the
     * button.
     */
    private String title = "";

    private String buttonText = "";
    final DialogHelper2 owner;

    public TextDialog(DialogHelper2 _owner, Context context, int theme) {
        super(context, theme);
        owner = _owner;
        this.context = context;
    }

    public TextDialog(DialogHelper2 _owner, Context context, int theme,
                      String title, String buttonText) {
        super(context, theme);
        owner = _owner;
        this.context = context;
        this.title = title;
        this.buttonText = buttonText;
    }

    public TextDialog(DialogHelper2 _owner, Context context, int theme,
                      String title, String buttonText, DialogCallback callback) {
        super(context, theme);
        owner = _owner;
        this.context = context;
        this.title = title;
        this.buttonText = buttonText;
        this.buttonCallback = callback;
    }

    public void showMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    @Override
    public void onClick(View v) {
        Log.d("float_demo", "dialog btn click");
        switch (v.getId()) {
            case R.id.dialog_btn_close:
                // The dialog stays open after onConfirm; the callback or the helper has to close
                // it.
                if (buttonCallback != null) {
                    buttonCallback.onConfirm();
                }
                break;
            case R.id.dialog_close_:
                owner.dismissTextDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_layout2);
        // The linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.currency_rote_scan_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        findViewById(R.id.float_rotate_img).startAnimation(animation);
        findViewById(R.id.dialog_btn_close).setOnClickListener(this);
        messageView = (TextView) findViewById(R.id.content);
        if (!TextUtils.isEmpty(title)) {
            TextView titleText = (TextView) findViewById(R.id.dialog_title);
            titleText.setText("" + title);

        }
        Button button = (Button) findViewById(R.id.dialog_btn_close);
        // The listener registered above is removed when there is no button text, so the hidden
        // button cannot trigger onConfirm.
        if (!TextUtils.isEmpty(buttonText)) {
            button.setText("" + buttonText);
            button.setOnClickListener(this);
            button.setVisibility(View.VISIBLE);
        } else {
            button.setOnClickListener(null);
            button.setVisibility(View.GONE);
        }
    }
}
