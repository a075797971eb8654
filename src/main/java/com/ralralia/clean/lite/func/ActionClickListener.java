/*
 * Handles the two buttons of the dialog shown when a component toggle fails. The cancel button
 * opens the app's system details screen, and the confirm button starts uninstalling the package.
 * Both reach the Context through the chain CleanTaskCallback, ItemClickListener, AppListAdapter
 * and AutoActivity, and both act on the PackageItem held by that ItemClickListener.
 */
package com.ralralia.clean.lite.func;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;

class ActionClickListener implements View.OnClickListener {

	final CleanTaskCallback parent;

	ActionClickListener(CleanTaskCallback parent) {
		this.parent = parent;
	}

	private void openAppSettings(PackageItem item) {
		try {
			Intent intent = new Intent(
					Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", item.getPackageName(), null));
			parent.parent.adapter.activity.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void uninstallApp(PackageItem item) {
		String packageName = item.getPackageName();
		try {
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
					Uri.parse("package:" + packageName));
			parent.parent.adapter.activity.context.startActivity(uninstallIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the switch, so it closes even for a view id that matches
		// neither button.
		parent.parent.adapter.activity.actionHelper.dismissButtonDialog();
		switch (v.getId()) {
		case R.id.dialog_btn_cancel:
			openAppSettings(parent.parent.item);
			break;
		case R.id.dialog_btn_confirm:
			uninstallApp(parent.parent.item);
			break;
		}
	}

}
