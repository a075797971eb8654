/*
 * Edits one language entry's translation. onCreate shows the entry's resource id as the label and
 * wires both buttons. Cancel closes the dialog. OK also closes it, and if the input holds text it
 * stores that text on the entry, saves the entry and refreshes the activity's list.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.R;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralralia.clean.util.LanguageEntry;
import com.ralralia.clean.util.TranslationUtil;

class TranslateEditDialog extends Dialog implements View.OnClickListener {
	private TextView labelView;
	private EditText inputView;
	private Context context;
	private LanguageEntry item;
	final TranslateActivity activity;

	public TranslateEditDialog(TranslateActivity activity, Context context,
			int theme, LanguageEntry item) {
		super(context, theme);
		this.activity = activity;
		this.context = context;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Log.d("float_demo", "dialog btn click");
		switch (v.getId()) {
		case R.id.dialog_btn_cancel:
			// An IllegalArgumentException from dismiss is ignored so the click still finishes.
			try {
				dismiss();
			} catch (IllegalArgumentException ex) {

			}
			break;
		case R.id.dialog_btn_ok:
			try {
				dismiss();
			} catch (IllegalArgumentException ex) {

			}
			// Empty input leaves the entry and its saved data unchanged; the dialog is already
			// closed either way.
			if (inputView.getText() != null && !inputView.getText().toString().isEmpty()) {
				item.setTranslation(inputView.getText().toString());
				TranslationUtil.saveEntry(context, item);
				activity.adapter.notifyDataSetChanged();
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translate_dialog);
		findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_btn_ok).setOnClickListener(this);
		labelView = (TextView) findViewById(R.id.translate_detail_tv_label);
		inputView = (EditText) findViewById(R.id.translate_detail_et_translation);
		try {
			// setText with an id throws NotFoundException when no string has that id; the label
			// then keeps its inflated text.
			labelView.setText(item.getResid());
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
}
