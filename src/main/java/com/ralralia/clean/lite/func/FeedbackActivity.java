package com.ralralia.clean.lite.func;

import android.os.Handler;
import android.widget.Toast;

import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.view.LoadingDialog;

/**
 * The screen FeedbackMessageHandler reports a feedback send to: it closes the loading dialog,
 * shows the result as a toast and closes itself. Nothing in the program opens it; the feedback
 * job is served by com.ralralia.clean.feedback.FeedbackActivity.
 */
public class FeedbackActivity extends BaseActivity {

	Handler handler = new FeedbackMessageHandler(this);

	/**
	 * Shown while a feedback is being sent.
	 */
	LoadingDialog loadingDialog;

	void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	void closeActivity() {
		finish();
	}
}
