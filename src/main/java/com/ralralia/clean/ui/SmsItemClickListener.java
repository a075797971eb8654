package com.ralralia.clean.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralralia.clean.biz.SMSInformation;

/**
 * Opens the messages of a conversation for request 1.
 */
class SmsItemClickListener implements AdapterView.OnItemClickListener {
	final SMSActivity activity;

	SmsItemClickListener(SMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.smsManager == null) {
			return;
		}
		SMSInformation conversation = (SMSInformation) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, SMSCategoryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("smsInformations", activity.smsManager.getMessages(conversation.getFolder()));
		bundle.putString("DisplayName", conversation.getContactName());
		bundle.putString("PhoneNumber", conversation.getAddress());
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1);
	}
}
