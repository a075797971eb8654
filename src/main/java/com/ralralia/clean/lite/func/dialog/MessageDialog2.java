/*
 * Shows a message in a full-screen dialog with two buttons, which map to the ConfirmCallback's
 * onAccept and onReject.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

@SuppressWarnings("deprecation")
class MessageDialog2 extends Dialog implements View.OnClickListener {

    final DialogHelper2 owner;
    private String message;
    private ConfirmCallback listener;
    private TextView messageView;

    public MessageDialog2(DialogHelper2 owner, Context context, String message,
            ConfirmCallback listener) {
        super(context, R.style.FullscreenDialog);
        this.owner = owner;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses first, including ids outside the two cases. The callback then runs
        // after dismissal, and with a null listener the click only closes the dialog.
        dismiss();
        switch (v.getId()) {
            case R.id.btnCleanApp:
                if (listener != null) {
                    listener.onAccept();
                }
                break;
            case R.id.btnOverScroll:
                if (listener != null) {
                    listener.onReject();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message2);
        // The message goes into the view with the textPkgList id in this layout.
        messageView = (TextView) findViewById(R.id.textPkgList);
        messageView.setText(this.message);
        findViewById(R.id.btnCleanApp).setOnClickListener(this);
        findViewById(R.id.btnOverScroll).setOnClickListener(this);
    }

}
