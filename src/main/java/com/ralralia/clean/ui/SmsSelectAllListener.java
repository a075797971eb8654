package com.ralralia.clean.ui;

import android.widget.CompoundButton;

import com.ralralia.clean.biz.SMSInformation;

/**
 * Selects or unselects every conversation.
 */
class SmsSelectAllListener implements CompoundButton.OnCheckedChangeListener {
	final SMSActivity activity;

	SmsSelectAllListener(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.categoryList == null) {
			return;
		}
		for (Object o : activity.categoryList) {
			((SMSInformation) o).setSelected(isChecked);
		}
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
