/*
 * A text dialog in two modes, chosen by whether a click listener is given. Without one, only a
 * close button shows, and it dismisses the dialog. With one, confirm and cancel buttons replace it
 * and both report to the caller's listener; this class does not dismiss on either of them. The
 * three constructors add title, listener and divider flag step by step. The views are looked up in
 * onCreate, so the button fields are null before the dialog is shown.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

public class MessageDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Button closeButton;
    private Button confirmButton;
    private Button cancelButton;
    private View divider;
    /**
     * The divider stays hidden unless the constructor with the divider flag passes true.
     */
    private boolean showDivider = false;

    private String title;
    private String message_;

    /**
     * Null for the message-only constructor, and DialogHelper2.showButtonDialog(title, message)
     * passes null explicitly, which selects the close-button mode.
     */
    private View.OnClickListener clickListener = null;
    final DialogHelper2 owner;

    public MessageDialog(DialogHelper2 _owner, Context context, int theme, String message) {
        super(context, theme);
        owner = _owner;
        this.context = context;
        this.message_ = message;
    }

    public MessageDialog(DialogHelper2 _owner, Context context, int theme,
                         String title, String message,
                         View.OnClickListener confirmBtn) {
        super(context, theme);
        owner = _owner;
        this.context = context;
        this.title = title;
        this.message_ = message;
        this.clickListener = confirmBtn;
    }

    public MessageDialog(DialogHelper2 _owner, Context context, int theme,
                         String title, String message,
                         View.OnClickListener confirmBtn, boolean isShowDivider) {
        super(context, theme);
        owner = _owner;
        this.context = context;
        this.title = title;
        this.message_ = message;
        this.clickListener = confirmBtn;
        this.showDivider = isShowDivider;
    }

    @Override
    public void onClick(View v) {
        Log.d("float_demo", "dialog btn click");
        // Both close ids dismiss the dialog. The isShowing guard avoids dismissing one that is
        // already gone.
        switch (v.getId()) {
            case R.id.dialog_btn_close:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.dialog_close_:
                if (isShowing()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_layout);
        closeButton = (Button) findViewById(R.id.dialog_btn_close);
        confirmButton = (Button) findViewById(R.id.dialog_btn_confirm);
        cancelButton = (Button) findViewById(R.id.dialog_btn_cancel);
        divider = findViewById(R.id.dialog_btnDivider);
        findViewById(R.id.dialog_btn_close).setOnClickListener(this);
        ((TextView) findViewById(R.id.dialog_message)).setText(message_);

        // With a null title, as from the message-only constructor, the layout's own title text is
        // left unchanged.
        if (title != null) {
            TextView titleText = (TextView) findViewById(R.id.dialog_title);
            titleText.setText(title);
        }

        // with a click listener the confirm/cancel pair replaces the close button
        closeButton.setVisibility(clickListener != null ? View.GONE : View.VISIBLE);
        confirmButton.setVisibility(clickListener != null ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(clickListener != null ? View.VISIBLE : View.GONE);

        if (clickListener != null) {
            // One listener serves both buttons, so it has to tell them apart by view id,
            // dialog_btn_confirm or dialog_btn_cancel.
            confirmButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
        }

        if (showDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        findViewById(R.id.dialog_close_).setOnClickListener(this);
    }
}
