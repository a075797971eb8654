/*
 * Any message starts MainActivity and finishes the guide screen, whatever its what value or
 * contents.
 */
package com.ralralia.clean.lite.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class GuideHandler extends Handler {
	
	final GuideActivity activity;

	GuideHandler(GuideActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent it = new Intent(activity, MainActivity.class);
		activity.startActivity(it);
		activity.finish();
	};
}
