/*
 * Attached by DialogHelper2 to the wait dialog; cancelling it by back or outside touch stores
 * first-run state 2 through Prefs.
 */
package com.ralralia.clean.lite.func.dialog;

import android.content.DialogInterface;

import com.ralralia.clean.lite.util.Prefs;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final DialogHelper2 owner;

	DialogCancelListener(DialogHelper2 _owner) {
		owner = _owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Prefs.setFirstRunState(2);
	}
}
