/*
 * Broadcasts ACTION_NOTIFY_SPEED, then finishes the activity hosting the given MsgBoxView, whose
 * context must therefore be an Activity.
 */
package com.ralralia.clean.desk.turbokey;

import android.app.Activity;
import android.content.Intent;

class CloseRunnable implements Runnable {

	final MsgBoxView view;

	CloseRunnable(final MsgBoxView view) {
		this.view = view;
	}

	@Override
	public void run() {
		Intent localIntent = new Intent("ACTION_NOTIFY_SPEED");
		view.context.sendBroadcast(localIntent);
		((Activity) view.context).finish();
	}
}
