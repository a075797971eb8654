package com.ralralia.clean.ui;

import android.widget.CompoundButton;

import com.ralralia.clean.biz.CacheInformation;

/**
 * Selects or unselects every cache and residual folder.
 */
class AppCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ApkActivity activity;

	AppCheckListener(ApkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		for (Object o : activity.cacheItems) {
			((CacheInformation) o).setSelected(isChecked);
		}
		for (Object o : activity.residualItems) {
			((CacheInformation) o).setSelected(isChecked);
		}
		if (activity.cacheAdapter != null) {
			activity.cacheAdapter.notifyDataSetChanged();
		}
		if (activity.residualAdapter != null) {
			activity.residualAdapter.notifyDataSetChanged();
		}
	}
}
