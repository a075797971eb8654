package com.ralralia.clean.lite.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

	/**
	 * A plain message dialog with one OK button; the listener (may be null) gets the click, and
	 * the dialog closes either way.
	 */
	public static void showMessage(Context context, String message,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.show();
	}
}
