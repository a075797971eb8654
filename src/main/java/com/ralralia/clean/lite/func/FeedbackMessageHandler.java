/*
 * Reacts to feedback-sending results on the handler's thread: it hides the loading dialog and
 * shows a toast, and after success it schedules a close message to itself.
 */
package com.ralralia.clean.lite.func;

import android.os.Handler;
import android.os.Message;

import com.ralralia.clean.lite.R;

class FeedbackMessageHandler extends Handler {

	final FeedbackActivity activity;

	FeedbackMessageHandler(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1835008:
			// sent: report success, then close the screen
			this.activity.hideLoadingDialog();
			this.activity.showToast(this.activity.getResources().getString(R.string.feedback_success));
			// The close arrives 2000 ms later as the 458752 case below.
			this.activity.handler.sendEmptyMessageDelayed(458752, 2000);
			break;
		case 917504:
		case 3670016:
			// sending failed
			this.activity.hideLoadingDialog();
			this.activity.showToast(this.activity.getResources().getString(R.string.feedback_failure));
			break;
		case 458752:
			this.activity.closeActivity();
			break;
		// Any other code is ignored.
		default:
			break;

		}
	}
}
