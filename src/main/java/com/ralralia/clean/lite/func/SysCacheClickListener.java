package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.SysCacheItem;

/**
 * Removes the system cache item held in the clicked button's tag from the scan manager.
 */
class SysCacheClickListener implements View.OnClickListener {

	SysCacheClickListener(ResGroupAdapter adapter) {
		this.adapter = adapter;
	}

	final ResGroupAdapter adapter;

	@Override
	public void onClick(View v) {

		SysCacheItem item = (SysCacheItem) v.getTag();

		adapter.activity.scanManager.remove(item);

	}
}
