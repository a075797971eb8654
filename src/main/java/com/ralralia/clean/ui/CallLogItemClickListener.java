package com.ralralia.clean.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralralia.clean.biz.CallLogInformation;

/**
 * Opens one number's details for request 1.
 */
class CallLogItemClickListener implements AdapterView.OnItemClickListener {
	final CallLogActivity activity;

	CallLogItemClickListener(CallLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, CallLogDetailsActivity.class);
		intent.putExtra("callLogInfo", (CallLogInformation) parent.getItemAtPosition(position));
		activity.startActivityForResult(intent, 1);
	}
}
