package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.SysCacheItem;

/**
 * Opens the details page of the app whose system cache item is held in the clicked button's tag.
 */
class SysCacheClickListener implements View.OnClickListener {

	SysCacheClickListener(ResGroupAdapter adapter) {
		this.adapter = adapter;
	}

	final ResGroupAdapter adapter;

	@Override
	public void onClick(View v) {

		SysCacheItem item = (SysCacheItem) v.getTag();

		adapter.activity.scanManager.showOpenDetailsToast(item);

	}
}
