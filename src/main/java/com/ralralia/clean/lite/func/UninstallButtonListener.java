/*
 * Closes the uninstall details screen. Action 0 deletes the activity's path, shows a toast on
 * success and returns result 2. Action 1 just returns result 1.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.R;
import android.view.View;
import android.widget.Toast;

import com.ralralia.clean.lite.util.StorageUtils;

public class UninstallButtonListener implements View.OnClickListener {

	final UninstallDetailsActivity activity;
	private int action = 0;

	/**
	 * @param action
	 *            0-delete;1-cancel
	 */
	public UninstallButtonListener(UninstallDetailsActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		// Any other action value makes the click do nothing.
		switch (action) {
		case 0:
			if (StorageUtils.deletePath(activity.path)) {
				String msg = activity.getString(R.string.uninstaller_msg_updated);
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
			// Result 2 is set whether or not the delete succeeded.
			activity.setResult(2);
			activity.finish();
			break;

		case 1:
			activity.setResult(1);
			activity.finish();
			break;
		}
	}
}
