package com.ralralia.clean.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralralia.clean.biz.SMSInformation;

/**
 * Opens one message for request 1.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final SMSCategoryActivity activity;

	CategoryItemClickListener(SMSCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, SMSDetailsActivity.class);
		intent.putExtra("smsInfo", (SMSInformation) parent.getItemAtPosition(position));
		activity.startActivityForResult(intent, 1);
	}
}
