package com.ralralia.clean.ui;

import android.view.View;

/**
 * Deletes the selected messages; with none left the button goes back.
 */
class CategoryActionClickListener implements View.OnClickListener {
	final SMSCategoryActivity activity;

	CategoryActionClickListener(SMSCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.infoList == null || activity.infoList.isEmpty()) {
			activity.returnResult();
		} else {
			activity.startProcess();
		}
	}
}
