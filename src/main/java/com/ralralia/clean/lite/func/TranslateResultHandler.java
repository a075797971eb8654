/*
 * Turns the upload worker's result codes into long toasts: 0 means success, 1 failure and 2
 * nothing to upload. Other codes show nothing.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.R;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

@SuppressLint("HandlerLeak")
class TranslateResultHandler extends Handler {
	
	final TranslateActivity activity;
	
	TranslateResultHandler(TranslateActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// These codes match the ones sent by TranslateWorkerThread.
		switch (msg.what) {
		case 0:
			Toast.makeText(activity.context, R.string.translate_upload_success,
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(activity.context, R.string.translate_upload_fail,
					Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(activity.context,
					R.string.translate_upload_no_translation,
					Toast.LENGTH_LONG).show();
			break;
		}
		super.handleMessage(msg);
	}
}
