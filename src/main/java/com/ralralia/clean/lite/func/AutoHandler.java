/*
 * Shows on the activity's text dialog that a package, named by the message object, was enabled or
 * disabled.
 */
package com.ralralia.clean.lite.func;

import android.os.Handler;
import android.os.Message;

import com.ralralia.clean.lite.R;

class AutoHandler extends Handler {
	final AutoActivity activity;

	AutoHandler(final AutoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages are dropped when there is no action helper, and a null pendingEnable shows
		// nothing.
		if (activity.actionHelper == null) {
			return;
		}
		String pkg = (String) msg.obj;
		if (activity.pendingEnable != null) {
			if (activity.pendingEnable) {
				activity.actionHelper.updateTextDialog(activity.getString(R.string.enable_succeeded) + pkg);
			} else if (!activity.pendingEnable) {
				activity.actionHelper.updateTextDialog(activity.getString(R.string.disable_succeeded) + pkg);
			}
		}
	}

}
