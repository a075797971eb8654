/*
 * Opens an AppDetailDialog for a tapped row of the apps screen, with the activity's package
 * manager.
 */
package com.ralralia.clean.lite.func;

import android.view.View;
import android.widget.AdapterView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.view.AppDetailDialog;

class AppItemClickListener implements AdapterView.OnItemClickListener {
	final AppsActivity activity;

	AppItemClickListener(final AppsActivity appsActivity) {
		activity = appsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes activity.apps directly, so the shown list must keep that order.
		AppDetailDialog detailDialog = new AppDetailDialog(activity, R.style.DetailDialog, activity.apps.get(position), activity.packageManager);
		detailDialog.show();
	}
}
