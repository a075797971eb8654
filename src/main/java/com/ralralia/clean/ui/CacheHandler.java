package com.ralralia.clean.ui;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.ralralia.clean.ui.adapter.CacheListAdapter;

/**
 * Junk screen messages. Page 0 (cache): loaded, progress, an entry added. Page 1 (junk files):
 * progress, done.
 */
class CacheHandler extends Handler {
	static final int MSG_CACHE_LOADED = 1;
	static final int MSG_CACHE_PROGRESS = 2;
	static final int MSG_CACHE_ITEM = 3;
	static final int MSG_JUNK_PROGRESS = 4;
	static final int MSG_JUNK_DONE = 5;

	final JunkActivity activity;

	CacheHandler(JunkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_CACHE_LOADED:
			activity.cacheAdapter = new CacheListAdapter(activity, activity.cacheContent.getCacheInfos());
			activity.cacheList.setAdapter(activity.cacheAdapter);
			activity.updateCacheSummary();
			break;
		case MSG_CACHE_PROGRESS:
			activity.cacheProgress.setMax(msg.arg2);
			activity.cacheProgress.setProgress(msg.arg1);
			activity.cacheStatus.setText((String) msg.obj);
			break;
		case MSG_CACHE_ITEM:
			if (activity.cacheAdapter != null) {
				activity.cacheAdapter.notifyDataSetChanged();
			}
			if (activity.cacheContent != null) {
				activity.updateCacheSummary();
			}
			break;
		case MSG_JUNK_PROGRESS:
			activity.junkStatus.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			activity.junkStatus.setText((String) msg.obj);
			activity.junkProgress.setProgress(msg.arg1 % (activity.junkProgress.getMax() + 1));
			break;
		case MSG_JUNK_DONE:
			if (activity.junkManager != null) {
				activity.junkList.setAdapter(new CacheListAdapter(activity, activity.junkManager.getJunkList()));
				activity.updateJunkSummary();
			}
			break;
		default:
			break;
		}
	}
}
