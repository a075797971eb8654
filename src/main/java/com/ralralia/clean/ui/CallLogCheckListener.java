package com.ralralia.clean.ui;

import android.widget.CompoundButton;

import com.ralralia.clean.biz.CallLogInformation;

/**
 * Selects or unselects every number.
 */
class CallLogCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CallLogActivity activity;

	CallLogCheckListener(CallLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.categoryList == null) {
			return;
		}
		for (Object o : activity.categoryList) {
			((CallLogInformation) o).setSelected(isChecked);
		}
		if (activity.callLogAdapter != null) {
			activity.callLogAdapter.notifyDataSetChanged();
		}
	}
}
