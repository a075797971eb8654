/*
 * Shows an app's name and size from the "name", "size" and "path" extras in an HTML-formatted
 * body, with uninstall and ignore buttons handled by UninstallButtonListener with codes 0 and 1.
 */
package com.ralralia.clean.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.R;

public class UninstallDetailsActivity extends BaseSmsActivity {

	private TextView titleView;
	private TextView bodyView;
	private Button uninstallButton;
	private Button cancelButton;

	private String name = "";
	private long size;
	
	String path;

	private void bindDetails() {
		titleView = (TextView) findViewById(R.id.ad_title);
		bodyView = (TextView) findViewById(R.id.ad_body);
		uninstallButton = (Button) findViewById(R.id.details_delete);
		cancelButton = (Button) findViewById(R.id.details_ignore);

		titleView.setText(getString(R.string.pp_name));

		String format = getString(R.string.ad_uninstall_body);
		// the format gets four arguments, only the first two are filled
		Object[] args = new Object[4];
		args[1] = name;
		// Slots follow array order, not assignment order: the size fills the first argument and
		// the name the second, and the unset slots stay null.
		args[0] = Formatter.formatFileSize(this, size);
		String body = String.format(format, args);
		

		// This replaces the pp_name title set above, so the screen shows the app name.
		titleView.setText(getString(R.string.app_name));
		bodyView.setText(Html.fromHtml(body));

		uninstallButton.setText(getString(R.string.ad_delete));
		cancelButton.setText(getString(R.string.app_ignore));
		uninstallButton.setOnClickListener(new UninstallButtonListener(this, 0));

		cancelButton.setOnClickListener(new UninstallButtonListener(this, 1));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_details2);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			name = bundle.getString("name");
			// getLong returns 0 when the key is missing, giving a zero size.
			size = bundle.getLong("size");
			path = bundle.getString("path");
			Log.e("tooken",path);
		}

		bindDetails();
	}

}
