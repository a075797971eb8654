package com.ralralia.clean.ui;

import android.widget.CompoundButton;

import com.ralralia.clean.biz.SMSInformation;

/**
 * Selects or unselects every message of the conversation.
 */
class CategorySelectAllListener implements CompoundButton.OnCheckedChangeListener {
	final SMSCategoryActivity activity;

	CategorySelectAllListener(SMSCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.infoList == null) {
			return;
		}
		for (Object o : activity.infoList) {
			((SMSInformation) o).setSelected(isChecked);
		}
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
