package com.ralralia.clean.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralralia.clean.biz.ApplicationInformation;

/**
 * Asks the system to uninstall each selected app; the list drops an app when its removal is
 * broadcast.
 */
class CleanClickListener implements View.OnClickListener {
	final ApkActivity activity;

	CleanClickListener(ApkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.appCacheManager == null) {
			return;
		}
		for (Object o : activity.appCacheManager.getApps()) {
			ApplicationInformation info = (ApplicationInformation) o;
			if (info.isSelected() && !info.isSystem()) {
				activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + info.getPackageName())));
			}
		}
	}
}
