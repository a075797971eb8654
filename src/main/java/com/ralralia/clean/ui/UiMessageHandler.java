package com.ralralia.clean.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralralia.clean.ui.adapter.AppListAdapter;

/**
 * App manager messages: the app list is loaded, the folder scan is done, the app list changed.
 */
class UiMessageHandler extends Handler {
	static final int MSG_APPS_LOADED = 1;
	static final int MSG_SCAN_DONE = 2;
	static final int MSG_LIST_CHANGED = 3;

	final ApkActivity activity;

	UiMessageHandler(ApkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_APPS_LOADED:
			activity.appAdapter = new AppListAdapter(activity, activity.appCacheManager.getApps());
			activity.listView.setAdapter(activity.appAdapter);
			activity.loadingBar.setVisibility(View.GONE);
			activity.updateResidualSummary();
			break;
		case MSG_SCAN_DONE:
			activity.progressBar.setVisibility(View.GONE);
			activity.refreshLists();
			break;
		case MSG_LIST_CHANGED:
			if (activity.appAdapter != null) {
				activity.appAdapter.notifyDataSetChanged();
			}
			activity.updateResidualSummary();
			break;
		default:
			break;
		}
	}
}
