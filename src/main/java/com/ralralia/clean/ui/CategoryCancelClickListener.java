package com.ralralia.clean.ui;

import android.view.View;

/**
 * Leaves the conversation screen, handing back what was deleted.
 */
class CategoryCancelClickListener implements View.OnClickListener {
	final SMSCategoryActivity activity;

	CategoryCancelClickListener(SMSCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.returnResult();
	}
}
