/*
 * Maps three message codes to BaseProcessActivity's progress UI: 1 shows progress with the
 * activity's pendingMessage and pendingTitle, which must be set before sending; 2 closes it and
 * calls onFinish; 3 closes it and calls onRefresh.
 */
package com.ralralia.clean.lite.func;

import android.os.Handler;
import android.os.Message;

class BaseProcessHandler extends Handler {

	final BaseProcessActivity activity;

	BaseProcessHandler(BaseProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1:
				activity.showProgress(activity.pendingMessage, activity.pendingTitle);
				break;
			case 2:
				activity.dismissProgress();
				activity.onFinish();
				break;
			case 3:
				activity.dismissProgress();
				activity.onRefresh();
				break;
			default:
				break;
		}
		return;
	}

}
