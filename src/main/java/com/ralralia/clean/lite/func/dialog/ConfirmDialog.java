package com.ralralia.clean.lite.func.dialog;

import com.ralralia.clean.lite.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * Two-button dialog. One button only closes it, and the other calls the listener and then closes
 * it.
 */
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

	@Override
	public void onClick(View v) {
		Log.d("float_demo", "dialog btn click");
		switch (v.getId()) {
		case 2131493241: // R.id.disable_qq_button
			dismiss();
			break;
		case 2131493242: // R.id.cancel_disable_qq_button
			// listener must not be null here, or this click throws before dismiss runs.
			listener.onConfirm();
			dismiss();
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903106); // R.layout.disable_qq_message_drawer
		findViewById(2131493241).setOnClickListener(this);
		findViewById(2131493242).setOnClickListener(this);
		titleView = (TextView) findViewById(2131493243);
		messageView = ((TextView) findViewById(2131493006));

		// The title is set again on every onCreate from a fixed string resource.
		titleView.setText(context.getString(2131362469));
	}
}
