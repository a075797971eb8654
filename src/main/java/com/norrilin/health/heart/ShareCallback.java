package com.norrilin.health.heart;

import android.widget.Toast;

import com.ralralia.clean.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Tells the user by a toast whether the heart rate share went out.
 */
class ShareCallback implements SnsPostListener {
	final HeartRateMonitor activity;

	ShareCallback(HeartRateMonitor activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode) {
		int text = stCode == StatusCode.ST_CODE_SUCCESSED ? R.string.success : R.string.error;
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
