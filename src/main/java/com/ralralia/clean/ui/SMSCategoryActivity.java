/*
 * Lists the messages of one conversation passed in as "smsInformations", titled with the contact
 * name or, if that is empty, the phone number. Selected messages are deleted through an SmsManager
 * given the same list; each deleted item is recorded and returned to the caller under
 * "deleteSMSInfos", the key that SMSActivity.onActivityResult reads. A message coming back from
 * the details screen (request code 1, key "smsInfo") is held as pendingInfo while showDeleteDialog
 * asks for confirmation, and deletePending then removes it.
 */
package com.ralralia.clean.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.SMSInformation;
import com.ralralia.clean.mgr.SmsDataSource;
import com.ralralia.clean.mgr.SmsManager;
import com.ralralia.clean.ui.adapter.SmsListAdapter;

import java.util.ArrayList;

public class SMSCategoryActivity extends BaseSmsActivity {
	private LinearLayout emptyView;
	private TextView summaryView;
	ListView listView;

	SmsListAdapter adapter;
	Button actionButton;
	private Button cancelButton;
	private TextView titleView;
	private TextView countView;
	private CheckBox selectAllBox;

	private SmsManager smsManager;
	ArrayList infoList;

	/**
	 * Built at construction, unlike SMSActivity, which creates its handler in onCreate.
	 */
	Handler handler = new CategoryHandler(this);
	CategoryLoadThread loadThread;

	private ArrayList deletedList;
	private String displayName = "";
	private String phoneNumber = "";

	/**
	 * Uses the manager's instance so that infoList.remove matches it; the item is recorded only
	 * when applyDeletion reports rows, yet the method returns true in every case.
	 */
	private boolean deleteInfo(SMSInformation info) {
		if (smsManager != null) {
			SMSInformation mInfo = smsManager.findMessage(info);
			int count = smsManager.applyDeletion(mInfo);
			if (count > 0) {
				deletedList.add(mInfo);
				infoList.remove(mInfo);
			}
		}
		return true;
	}

	/**
	 * Set only by onActivityResult, just before the delete dialog is shown.
	 */
	private SMSInformation pendingInfo;

	@Override
	public void deletePending() {
		deleteInfo(pendingInfo);
	}

	final void returnResult() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("deleteSMSInfos", deletedList);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	final void initManager() {
		SmsDataSource dataSource = new SmsDataSource(this);
		dataSource.open();
		smsManager = new SmsManager(this, 0, dataSource);
		smsManager.setMessageData(infoList);
	}

	private void deleteSelected() {
		// Iterates from the end because deleteInfo removes entries from infoList during the loop.
		for (int i = infoList.size() - 1; i >= 0; i--) {
			SMSInformation tempInfo = (SMSInformation) infoList.get(i);
			if (tempInfo.isSelected()) {
				deleteInfo(tempInfo);
			}
		}

	}

	@Override
	public void onDataChanged() {
		adapter.notifyDataSetChanged();
		refreshCount();
	}

	@Override
	public void onRefreshed() {
		adapter.notifyDataSetChanged();
		refreshCount();
	}

	@Override
	public void onProcessStart() {
		// Unlike SMSActivity, no load thread is started after deleting.
		deleteSelected();
	}

	private void bindViews() {
		listView = (ListView) findViewById(R.id.ad_listView);
		countView = (TextView) findViewById(R.id.ad_count);
		titleView = (TextView) findViewById(R.id.header_title);
		emptyView = (LinearLayout) findViewById(R.id.emptyView);
		summaryView = (TextView) findViewById(R.id.summary);
		selectAllBox = (CheckBox) findViewById(R.id.ad_selectall);
		actionButton = (Button) findViewById(R.id.ad_delete);
		cancelButton = (Button) findViewById(R.id.header_back);
		titleView.setText(displayName);
		actionButton.setText(getString(R.string.ad_delete));
		// fall back to the phone number when the contact has no name
		if (TextUtils.isEmpty(displayName))
			titleView.setText(phoneNumber);

		listView.setOnItemClickListener(new CategoryItemClickListener(this));
		actionButton.setOnClickListener(new CategoryActionClickListener(this));
		selectAllBox.setOnCheckedChangeListener(new CategorySelectAllListener(
				this));
		cancelButton.setOnClickListener(new CategoryCancelClickListener(this));
	}

	private void setupEmpty() {
	}

	private void startLoadThread() {
		if (loadThread == null) {
			loadThread = new CategoryLoadThread(this);
			loadThread.start();
		}
	}

	/**
	 * Only the message count is shown; when it reaches zero the action button turns into back, the
	 * empty view shows and select-all disappears.
	 */
	final void refreshCount() {
		String summary = String.format(getString(R.string.pp_summary),
				infoList.size());
		countView.setText(summary);
		if (infoList.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			actionButton.setText(getString(R.string.app_back));
			selectAllBox.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		deletedList = new ArrayList();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			infoList = bundle.getParcelableArrayList("smsInformations");
			// Bundle.getString yields null for a missing key, which TextUtils.isEmpty in bindViews
			// also treats as empty.
			displayName = bundle.getString("DisplayName");
			phoneNumber = bundle.getString("PhoneNumber");

		}

		// Runs after the extras are read so the title can use displayName and phoneNumber.
		bindViews();
		setupEmpty();
	}

	@Override
	public void onResume() {
		super.onResume();
		startLoadThread();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			SMSInformation sInfo = (SMSInformation) data.getExtras()
					.getParcelable("smsInfo");
			if (smsManager != null) {
				// Resolves to the manager's instance; nothing happens if the message is not found
				// or if initManager has not run.
				SMSInformation info = smsManager.findMessage(sInfo);
				if (info != null) {
					pendingInfo = info;
					showDeleteDialog(
							getString(R.string.dialog_ad_deleting),
							getString(R.string.dialog_ad_deleting_message));
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("deleteSMSInfos", deletedList);
		intent.putExtras(bundle);
		// The result is set before super.onBackPressed finishes the activity, carrying the same
		// list and key as returnResult.
		this.setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

}
