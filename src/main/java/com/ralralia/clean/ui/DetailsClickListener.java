package com.ralralia.clean.ui;

import android.view.View;

/**
 * The section headers of the cache page show or hide their list: 0 the APK files, 1 the cache
 * files, 2 the residual files.
 */
class DetailsClickListener implements View.OnClickListener {
	final ApkActivity activity;
	private final int section;

	DetailsClickListener(ApkActivity activity, int section) {
		this.activity = activity;
		this.section = section;
	}

	@Override
	public void onClick(View v) {
		View list;
		switch (section) {
		case 1:
			list = activity.cacheList;
			break;
		case 2:
			list = activity.residualList;
			break;
		default:
			list = activity.apkFileList;
			break;
		}
		list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
