/*
 * Negative-button handler for the update dialog: it only dismisses the dialog and starts no
 * download or store visit.
 */
package com.ralralia.clean.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker outer;

	CancelClickListener(UpdateChecker checker) {
		this.outer = checker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
