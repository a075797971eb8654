package com.ralralia.clean.ui;

import android.view.View;

import java.util.ArrayList;

/**
 * Puts the read system apps in the list and hides the loading sign.
 */
class AppsLoadedRunnable implements Runnable {
	final SystemAppActivity activity;
	private final ArrayList list;

	AppsLoadedRunnable(SystemAppActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		activity.apps.clear();
		activity.apps.addAll(list);
		activity.adapter.notifyDataSetChanged();
		activity.loadingIcon.clearAnimation();
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
