/*
 * Detail screen for one app passed in the launching intent under appInfo. It shows the name, path,
 * formatted date and size, and sends clicks on its two buttons to AppDetailsClickListener with
 * index 0 or 1. For a system app the first button is grayed out and disabled, and it gets no
 * listener.
 */
package com.ralralia.clean.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ApplicationInformation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class AppDetailsActivity extends BaseSmsActivity {
	private TextView titleText, detailsText;
	private Button actionButton, closeButton;
	ApplicationInformation appInfo;

	/**
	 * Without appInfo, only the title is set; the buttons get their labels and listeners only when
	 * the extra was present.
	 */
	private void bindDetails() {
		titleText = (TextView) findViewById(R.id.title_info_label);
		detailsText = (TextView) findViewById(R.id.app_info_text);
		actionButton = (Button) findViewById(R.id.btn_uninstall);
		closeButton = (Button) findViewById(R.id.btn_uninstall_cancel);
		titleText.setText(getString(R.string.app_info_title_string));
		if (appInfo != null) {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			String dateText = dateFormat.format(appInfo.getDate());
			// app_info_text is a format string that takes the name, path, date and readable size
			// in that order, and Html.fromHtml renders the result.
			String appText = String.format(this.getString(R.string.app_info_text), appInfo.getAppName(), appInfo.getPath(), dateText,
					Formatter.formatFileSize(AppDetailsActivity.this, appInfo.getSize()));
			detailsText.setText(Html.fromHtml(appText));
			actionButton.setText(getString(R.string.btn_uninstall_string));
			closeButton.setText(getString(R.string.btn_manage_delete));
			if (appInfo.isSystem()) {
				actionButton.setBackgroundResource(R.drawable.button_gray_background);
				actionButton.setEnabled(false);
			} else {
				actionButton.setOnClickListener(new AppDetailsClickListener(this, 0));
			}
			closeButton.setOnClickListener(new AppDetailsClickListener(this, 1));
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_process_info);
		Intent callerIntent = getIntent();
		Bundle data = callerIntent.getExtras();
		if (data != null) {
			appInfo = (ApplicationInformation) data.getParcelable("appInfo");
		}
		bindDetails();
	}

}
