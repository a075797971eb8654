package com.ralralia.clean.ui;

import android.view.View;
import android.widget.Toast;

import com.ralralia.clean.R;
import com.ralralia.clean.lite.util.StorageUtils;

/**
 * The old residue prompt's buttons, as lite.func.UninstallButtonListener does for the lite one:
 * 0 deletes the leftover path and returns 2; 1 returns 1.
 */
class UninstallButtonListener implements View.OnClickListener {
	final UninstallDetailsActivity activity;
	private final int action;

	UninstallButtonListener(UninstallDetailsActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
		case 0:
			if (activity.path != null && StorageUtils.deletePath(activity.path)) {
				Toast.makeText(activity, activity.getString(R.string.uninstaller_msg_updated), Toast.LENGTH_SHORT).show();
			}
			activity.setResult(2);
			activity.finish();
			break;
		case 1:
			activity.setResult(1);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
