/*
 * Detail screen for one call-log entry passed under callLogInfo. It shows the caller label, the
 * number and the call time, and sends clicks on its two buttons to CallLogDetailsClickListener
 * with index 0 or 1.
 */
package com.ralralia.clean.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.CallLogInformation;
import com.ralralia.clean.lite.func.activity.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CallLogDetailsActivity extends BaseActivity {
	CallLogInformation callLogInfo;
	private TextView titleText, infoText;
	private Button deleteButton, closeButton;

	/**
	 * The buttons get their labels and listeners even when no entry was passed; only the info text
	 * depends on callLogInfo.
	 */
	private void bindDetails() {
		titleText = (TextView) findViewById(R.id.title_info_label);
		infoText = (TextView) findViewById(R.id.app_info_text);
		deleteButton = (Button) findViewById(R.id.btn_uninstall);
		closeButton = (Button) findViewById(R.id.btn_uninstall_cancel);
		titleText.setText(getString(R.string.app_info_title_string));
		if (callLogInfo != null) {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			// getDate holds epoch milliseconds as a string. Long.parseLong throws
			// NumberFormatException for text that is not a whole number; for example, "12345"
			// parses but "12a45" fails.
			long date = Long.parseLong(callLogInfo.getDate());
			String dateText = dateFormat.format(new Date(date));
			String callerName = callLogInfo.getName();
			String callLabel = null;
			// A null or empty name falls back to the call_log_num_unknown string.
			if (TextUtils.isEmpty(callerName)) {
				callLabel = this.getString(R.string.call_log_num_unknown);
			} else {
				callLabel = callerName;
			}
			// call_log_info_text takes the label, number and date in that order, and the result is
			// rendered as HTML.
			String appText = String.format(this.getString(R.string.call_log_info_text), callLabel, callLogInfo.getNumber(), dateText);
			infoText.setText(Html.fromHtml(appText));
		}
		deleteButton.setText(getString(R.string.btn_delete));
		closeButton.setText(getString(R.string.btn_manage_delete));
		deleteButton.setOnClickListener(new CallLogDetailsClickListener(this, 0));
		closeButton.setOnClickListener(new CallLogDetailsClickListener(this, 1));
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_process_info);
		Intent callerIntent = getIntent();
		Bundle data = callerIntent.getExtras();
		if (data != null) {
			callLogInfo = (CallLogInformation) data.getParcelable("callLogInfo");
		}
		bindDetails();
	}

}
