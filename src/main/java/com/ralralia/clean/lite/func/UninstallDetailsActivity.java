/*
 * Shows a confirmation screen for an app given by the name, size and path extras. The message
 * comes from the uninstall junk string, and the two buttons go to UninstallButtonListener with
 * codes 0 and 1.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class UninstallDetailsActivity extends BaseProcessActivity {
	private TextView titleText;
	private TextView detailText;
	private Button cancelButton;
	private Button uninstallButton;
	private String appName = "";
	private long sizeBytes;
	String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uninstall_details);
		Bundle extras = getIntent().getExtras();
		// Without extras the name stays empty, the size stays 0 and path stays null.
		if (extras != null) {
			appName = extras.getString("name");
			sizeBytes = extras.getLong("size");
			path = extras.getString("path");
		}
		initViews();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title_textview);
		detailText = (TextView) findViewById(R.id.details_textview);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		uninstallButton = (Button) findViewById(R.id.uninstall_button);
		titleText.setText(getString(R.string.dialog_title_uninstall));
		String sizeString = getString(R.string.dialog_content_uninstall_junk);
		// The string is formatted with the name, the human-readable size and two null arguments,
		// then rendered as HTML.
		String detailsString = String.format(sizeString, appName, Formatter.formatFileSize(this, sizeBytes), null, null);
		// Replaces the uninstall title set just before, so the screen shows the completed title.
		titleText.setText(getString(R.string.completed));
		detailText.setText(Html.fromHtml(detailsString));
		cancelButton.setText(getString(R.string.btn_clean));
		uninstallButton.setText(getString(R.string.dialog_menu_uninstall));
		// The code tells the listener which button was pressed: 0 for the one labelled btn_clean,
		// 1 for the uninstall one.
		cancelButton.setOnClickListener(new UninstallButtonListener(this, 0));
		uninstallButton.setOnClickListener(new UninstallButtonListener(this, 1));
	}
}
