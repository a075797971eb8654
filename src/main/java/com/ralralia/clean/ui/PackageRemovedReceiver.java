package com.ralralia.clean.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralralia.clean.biz.ApplicationInformation;

/**
 * Drops an uninstalled app from the app manager's list.
 */
class PackageRemovedReceiver extends BroadcastReceiver {
	final ApkActivity activity;

	PackageRemovedReceiver(ApkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getData() == null || activity.appCacheManager == null) {
			return;
		}
		ApplicationInformation removed = new ApplicationInformation();
		removed.setPackageName(intent.getData().getSchemeSpecificPart());
		if (activity.appCacheManager.removeApp(removed) != null) {
			activity.appCacheManager.updateStatistics();
			activity.uiHandler.sendEmptyMessage(UiMessageHandler.MSG_LIST_CHANGED);
		}
	}
}
