/*
 * Dialog with a title, a message, and cancel and confirm buttons. Both buttons close it through
 * cancel(); only confirm first sets the public confirmed flag, which the caller reads to tell the
 * two apart.
 */
package com.ralralia.clean.lite.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

/**
 * 确定对话框
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	private String title;
	private String message;
	
	private TextView titleText;
	private TextView messageText;
	private Button cancelButton;
	private Button confirmButton;
	
	public boolean confirmed = false;

	public ConfirmDialog(Context context, int theme, String title, String message) {
		super(context, theme);
		this.title = title;
		this.message = message;
	}

	/**
	 * Find Views.
	 *
	 * @Name: findViews
	 */
	private void findViews(){
		titleText = (TextView) findViewById(R.id.t_title);
		messageText = (TextView) findViewById(R.id.t_message);
		cancelButton= (Button) findViewById(R.id.b_cancel);
		confirmButton = (Button) findViewById(R.id.b_confirm);
	}
	
	/**
	 * Bind listeners.
	 *
	 * @Name: bindListeners
	 */
	private void bindListeners(){
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	private void fillViews(){
		titleText.setText(title);
		messageText.setText(message);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.b_cancel:
			cancel();
			break;
		case R.id.b_confirm:
			// Set before cancel() so the flag is already true when any cancel or dismiss listener
			// runs.
			confirmed = true;
			cancel();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews, or the lookups return null and bindListeners
		// throws.
		setContentView(R.layout.dialog_confirm);
		findViews();
		bindListeners();
		
		fillViews();
	};

}
