/*
 * Collects a name and a value before an upload. OK checks both fields and stores them on the
 * activity as pendingName and pendingValue. It then closes the dialog and starts a
 * TranslateWorkerThread, which reads those fields. Missing input shows a long toast and keeps the
 * dialog open.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class TranslateInputDialog extends Dialog implements View.OnClickListener {
	private EditText nameInput;
	private EditText valueInput;
	private Context context;

	final TranslateActivity activity;		

	public TranslateInputDialog(TranslateActivity activity, Context context,
			int theme) {
		super(context, theme);
		this.activity = activity;
		this.context = context;
	}

	private boolean collectInputs() {
		boolean collected = true;
		// Whitespace-only input counts as missing, but accepted values keep their spaces; for
		// example, " Ann " is stored as " Ann ".
		if (nameInput.getText() == null
				|| nameInput.getText().toString().trim().isEmpty()
				|| valueInput.getText() == null
				|| valueInput.getText().toString().trim().isEmpty()) {
			collected = false;
		} else {
			// Fields are written only when both are present, so a failed check leaves the
			// activity's earlier values in place.
			activity.pendingValue = valueInput.getText().toString();
			activity.pendingName = nameInput.getText().toString();
		}
		return collected;
	}

	@Override
	public void onClick(View v) {
		Log.d("float_demo", "dialog btn click");
		switch (v.getId()) {
		case R.id.dialog_btn_cancel:
			try {
				dismiss();
			} catch (IllegalArgumentException ex) {

			}
			break;

		case R.id.dialog_btn_ok:
			boolean ok = collectInputs();
			if (ok) {
				try {
					dismiss();
				} catch (IllegalArgumentException ex) {

				}
				// The values are stored before the thread starts, because the worker reads them
				// from the activity.
				new TranslateWorkerThread(activity).start();
			} else {
				Toast.makeText(context,
						R.string.translate_input_missing_prompt,
						Toast.LENGTH_LONG).show();
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translate_input_dialog);
		findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_btn_ok).setOnClickListener(this);

		nameInput = (EditText) findViewById(R.id.translate_input_et_name);
		valueInput = (EditText) findViewById(R.id.translate_input_et_value);
	}
}
