package com.ralralia.clean.ui;

import android.widget.Toast;

import com.ralralia.clean.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Tells the user by a toast whether the settings screen's share went out.
 */
class ShareResultListener implements SnsPostListener {
	final SettingActivity activity;

	ShareResultListener(SettingActivity activity) {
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
