package com.ralralia.clean.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralralia.clean.biz.ApplicationInformation;
import com.ralralia.clean.biz.CacheInformation;
import com.ralralia.clean.mgr.CallLogManager;
import com.ralralia.clean.mgr.SmsMessageManager;

/**
 * List taps of the app manager (0: an app opens its details for request 1; 1, 2: a cache or
 * residual folder is selected or unselected) and of the privacy screen (SMS opens the
 * conversations for request 1, the call log its numbers for request 2).
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ApkActivity apkActivity;
	final PrivateActivity privateActivity;
	private final int list;

	ListItemClickListener(ApkActivity activity, int list) {
		this.apkActivity = activity;
		this.privateActivity = null;
		this.list = list;
	}

	ListItemClickListener(PrivateActivity activity) {
		this.apkActivity = null;
		this.privateActivity = activity;
		this.list = 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (apkActivity != null) {
			onApkItemClick(parent, position);
		} else {
			onPrivateItemClick(position);
		}
	}

	private void onApkItemClick(AdapterView<?> parent, int position) {
		if (list == 0) {
			ApplicationInformation info = (ApplicationInformation) parent.getItemAtPosition(position);
			Intent intent = new Intent(apkActivity, AppDetailsActivity.class);
			intent.putExtra("appInfo", info);
			apkActivity.startActivityForResult(intent, 1);
		} else {
			CacheInformation info = (CacheInformation) parent.getItemAtPosition(position);
			info.setSelected(!info.isSelected());
			((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
		}
	}

	private void onPrivateItemClick(int position) {
		if (privateActivity.privateManager == null) {
			return;
		}
		Bundle bundle = new Bundle();
		Intent intent;
		if (position == 0) {
			SmsMessageManager sms = privateActivity.privateManager.getSmsManager();
			intent = new Intent(privateActivity, SMSActivity.class);
			bundle.putParcelableArrayList("smsCategoryList", sms.getCategoryList());
			bundle.putParcelableArrayList("smsInfoList", sms.getMessageList());
			bundle.putInt("conversations", sms.getCategoryList().size());
			bundle.putInt("messages", sms.getCount());
		} else {
			CallLogManager calls = privateActivity.privateManager.getCallLogManager();
			intent = new Intent(privateActivity, CallLogActivity.class);
			bundle.putParcelableArrayList("callLogCategoryList", calls.getCategoryList());
			bundle.putInt("calls", calls.getCount());
			bundle.putInt("conversations", calls.getCategoryList().size());
		}
		intent.putExtras(bundle);
		privateActivity.startActivityForResult(intent, position == 0 ? 1 : 2);
	}
}
