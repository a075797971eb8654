package com.ralralia.clean.ui;

import android.view.View;

import com.ralralia.clean.biz.CacheInformation;

import java.util.Iterator;

/**
 * Cleans the cache page: the system frees the app caches and the selected folders are deleted;
 * what was cleaned leaves the list.
 */
class JunkButtonListener implements View.OnClickListener {
	final JunkActivity activity;

	JunkButtonListener(JunkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.cacheContent == null) {
			return;
		}
		activity.cacheContent.cleanCache();
		Iterator iterator = activity.cacheContent.getCacheInfos().iterator();
		while (iterator.hasNext()) {
			CacheInformation info = (CacheInformation) iterator.next();
			if ("".equals(info.getPath()) || info.isSelected()) {
				activity.cacheContent.totalSize -= info.getSize();
				iterator.remove();
			}
		}
		if (activity.cacheAdapter != null) {
			activity.cacheAdapter.notifyDataSetChanged();
		}
		activity.updateCacheSummary();
	}
}
