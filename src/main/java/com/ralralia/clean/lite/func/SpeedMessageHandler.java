/*
 * Shows each message's object, as text, in the speed activity's message box on the handler's
 * thread.
 */
package com.ralralia.clean.lite.func;

import android.os.Handler;
import android.os.Message;

class SpeedMessageHandler extends Handler {
	
	final SpeedActivity activity;
	
	SpeedMessageHandler(SpeedActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.msgBox.showText(msg.obj.toString());
	}
}
