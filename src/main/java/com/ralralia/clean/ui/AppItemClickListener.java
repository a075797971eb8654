package com.ralralia.clean.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralralia.clean.biz.ApplicationInformation;

/**
 * A system app opens its settings page.
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {
	final SystemAppActivity activity;

	AppItemClickListener(SystemAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ApplicationInformation info = (ApplicationInformation) parent.getItemAtPosition(position);
		activity.openAppDetails(info.getPackageName());
	}
}
