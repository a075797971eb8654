/*
 * A two-button confirmation dialog: onCreate inflates the layout, wires both buttons to onClick
 * and sets the title text. One button only dismisses; the other calls the listener's onConfirm and
 * then dismisses.
 */
package com.ralralia.clean.lite.func.dialog;

import com.ralralia.clean.lite.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

class ConfirmDialog extends Dialog implements View.OnClickListener {
	final DialogLauncher owner;
	private TextView titleView;
	private TextView messageView;
	private ConfirmListener listener;
	private Context context;

	public ConfirmDialog(DialogLauncher owner, Context context, ConfirmListener listener, int resStyle) {
		super(context, resStyle);
		this.owner = owner;
		this.listener = listener;
		this.context = context;
	}

	/**
	 * The listener runs before dismiss, so onConfirm is called while the dialog is still showing.
	 * Clicks on any other view do nothing.
	 */
	@Override
	public void onClick(View v) {
		Log.d("float_demo", "dialog btn click");
		switch (v.getId()) {
		case R.id.disable_qq_button:
			dismiss();
			break;
		case R.id.cancel_disable_qq_button:
			listener.onConfirm();
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Views exist only after setContentView, so the findViewById calls must follow it; the title
	 * text comes from the context passed in.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disable_qq_message_drawer);
		findViewById(R.id.disable_qq_button).setOnClickListener(this);
		findViewById(R.id.cancel_disable_qq_button).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_view);
		messageView = ((TextView) findViewById(R.id.dialog_title));

		titleView.setText(context.getString(R.string.alert_priv_onekey));
	}
}
