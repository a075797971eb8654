/*
 * On a background thread, sends one message with what 1 to actionHelper and then ends.
 */
package com.ralralia.clean.lite.ui.activity;

import android.os.Message;

class NotifyThread extends Thread {
	
	final MainActivity activity;
	int value = 0;
	
	public NotifyThread(MainActivity activity, int value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.actionHelper.sendMessage(message);
	}
}
