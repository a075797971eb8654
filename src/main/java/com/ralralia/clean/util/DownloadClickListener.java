/*
 * Positive-button handler for the update dialog: it closes the dialog, then passes the URL and
 * version captured when the dialog was built to the checker's choice between store and direct
 * download.
 */
package com.ralralia.clean.util;

import android.content.DialogInterface;

class DownloadClickListener implements android.content.DialogInterface.OnClickListener {
	final UpdateChecker outer;
	final String url;
	final String version;

	DownloadClickListener(UpdateChecker checker, String finalUrl, String finalVersion) {
		this.outer = checker;
		url = finalUrl;
		version = finalVersion;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		outer.installOrDownload(outer.context, url, version);
	}
}
