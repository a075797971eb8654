package com.ralralia.clean.ui;

import android.widget.CompoundButton;

import com.ralralia.clean.biz.ApplicationInformation;
import com.ralralia.clean.biz.ProcessInformation;

/**
 * The select-all box of the app manager's app list or of the process list.
 */
class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
	final ApkActivity apkActivity;
	final ProcessActivity processActivity;

	SelectAllListener(ApkActivity activity) {
		this.apkActivity = activity;
		this.processActivity = null;
	}

	SelectAllListener(ProcessActivity activity) {
		this.apkActivity = null;
		this.processActivity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (apkActivity != null) {
			if (apkActivity.appCacheManager == null) {
				return;
			}
			for (Object o : apkActivity.appCacheManager.getApps()) {
				((ApplicationInformation) o).setSelected(isChecked);
			}
			if (apkActivity.appAdapter != null) {
				apkActivity.appAdapter.notifyDataSetChanged();
			}
		} else {
			if (processActivity.processManager == null) {
				return;
			}
			for (Object o : processActivity.processManager.getProcessList()) {
				((ProcessInformation) o).setSelected(isChecked);
			}
			if (processActivity.processAdapter != null) {
				processActivity.processAdapter.notifyDataSetChanged();
			}
		}
	}
}
