package com.ralralia.clean.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralralia.clean.R;

/**
 * Yes on the share prompt: opens the system share sheet with the share text.
 */
class ShareClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	ShareClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_prompt));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
	}
}
