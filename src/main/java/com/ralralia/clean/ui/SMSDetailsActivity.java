/*
 * Shows one SMS passed as the "smsInfo" extra by filling its body, service center, formatted date
 * and protocol into an HTML string resource, with delete and ignore buttons handled by
 * DetailsButtonListener with codes 0 and 1.
 */
package com.ralralia.clean.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.SMSInformation;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SMSDetailsActivity extends BaseSmsActivity {

	private TextView titleView;
	private TextView bodyView;
	private Button deleteButton;
	private Button backButton;

	SMSInformation info;

	private void bindDetails() {
		titleView = (TextView) findViewById(R.id.ad_title);
		bodyView = (TextView) findViewById(R.id.ad_body);
		deleteButton = (Button) findViewById(R.id.details_delete);
		backButton = (Button) findViewById(R.id.details_ignore);

		titleView.setText(getString(R.string.pp_name));

		// With no extra, the body stays as laid out and the buttons get no text or listeners.
		if (info != null) {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss");
			// The timestamp is parsed from getDate() as epoch milliseconds. A non-numeric value
			// throws NumberFormatException.
			String date = formatter.format(new Date(Long.parseLong(info
					.getDate())));

			String left="",right="";
			// When getStatus() is "1" the body goes in the left slot and the sent/received label
			// in the right; any other status reverses them.
			if(!info.getStatus().equals("1")){
				left = getString(R.string.ad_sms_receive_sent);
				right = info.getBody();
			}else{
				left = info.getBody();
				right = getString(R.string.ad_sms_receive_sent);
			}
			// Five arguments fill the format in order: left, right, service center, date,
			// protocol.
			String body = String.format(getString(R.string.ad_sms_sent_body),
					left,right, info.getServiceCenter(),date,info.getProtocol());
			
			bodyView.setText(Html.fromHtml(body));

			deleteButton.setText(getString(R.string.ad_delete));
			backButton.setText(getString(R.string.app_ignore));
			deleteButton.setOnClickListener(new DetailsButtonListener(this, 0));

			backButton.setOnClickListener(new DetailsButtonListener(this, 1));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_details);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			info = (SMSInformation) bundle
					.getParcelable("smsInfo");
		}

		bindDetails();
	}
}
