/*
 * Shows a list of SMS conversations handed in through intent extras, lets the user delete the
 * selected ones, and returns the removed conversations to the caller. An SmsManager built over an
 * opened SmsDataSource is given categoryList and infoList, finds its own copy of each item and
 * performs the deletions. A load thread is started in onResume and may be started again after a
 * delete, while onDataChanged and onRefreshed redraw the adapter and the summary. Results from the
 * per-conversation screen (request code 1) either shrink a conversation or drop it, and adjust the
 * running message count.
 */
package com.ralralia.clean.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

public class SMSActivity extends BaseSmsActivity {

	private LinearLayout emptyView;
	private TextView summaryView;
	ListView listView;

	SmsListAdapter adapter;
	Button actionButton;
	private Button cancelButton;
	private TextView countView;
	private TextView titleView;
	private CheckBox selectAllBox;

	ArrayList categoryList;

	SmsManager smsManager;
	private ArrayList infoList;

	Handler handler;
	SmsLoadThread loadThread;

	/**
	 * Conversations deleted here or trimmed on the child screen; returnResult sends them back as
	 * one list.
	 */
	private ArrayList deletedList;

	/**
	 * Recomputed from categoryList.size() in refreshSummary, so the decrements made elsewhere only
	 * last until the next refresh.
	 */
	private int conversationCount = 0;

	private int messageCount = 0;

	/**
	 * Looks up the manager's own instance first so that categoryList.remove finds that same
	 * object. On success the conversation's getType() is taken off messageCount as its message
	 * count, floored at zero: with 5 messages and a type of 3 the count becomes 2, and with a type
	 * of 7 it becomes 0. Returns whether any rows were deleted.
	 */
	private boolean deleteInfo(SMSInformation info) {
		int count = 0;
		if (smsManager != null) {
			SMSInformation mInfo = smsManager.findCategory(info);
			count = smsManager.deleteCategory(mInfo);
			if (count > 0) {
				deletedList.add(mInfo);
				categoryList.remove(mInfo);
				messageCount -= mInfo.getType();
				if (messageCount < 0)
					messageCount = 0;
				conversationCount--;
				if (conversationCount < 0)
					conversationCount = 0;
			}
		}
		if (count > 0) {
			return true;
		}
		return false;
	}

	final void returnResult() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The key here is "deleteSMSInfoList", not the "deleteSMSInfos" key that the conversation
		// screen returns.
		bundle.putParcelableArrayList("deleteSMSInfoList", deletedList);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * smsManager stays null until this runs; deleteInfo checks for that, but deleteSelected and
	 * onActivityResult call the manager directly.
	 */
	final void initManager() {
		SmsDataSource dataSource = new SmsDataSource(this);
		dataSource.open();
		smsManager = new SmsManager(this, 0, dataSource);
		smsManager.setCategoryData(categoryList, infoList);
	}

	private void deleteSelected() {
		ArrayList list = smsManager.getCategoryList();
		// Walks from the end so that removals made by deleteInfo do not shift the entries still to
		// be visited.
		for (int i = list.size() - 1; i >= 0; i--) {
			SMSInformation tempInfo = (SMSInformation) list.get(i);
			if (tempInfo.isSelected()) {
				deleteInfo(tempInfo);
			}
		}
	}

	@Override
	public void onDataChanged() {
		adapter.notifyDataSetChanged();
		refreshSummary();
	}

	@Override
	public void onRefreshed() {
		adapter.notifyDataSetChanged();
		refreshSummary();
	}

	@Override
	public void onProcessStart() {
		// startLoadThread only starts a thread while loadThread is null, so after the first start
		// this call does not reload.
		deleteSelected();
		startLoadThread();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the per-conversation screen, whose result carries the deleted messages
		// under "deleteSMSInfos"; the first one identifies the conversation.
		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				ArrayList<SMSInformation> infos = bundle.getParcelableArrayList("deleteSMSInfos");
				if (infos != null && infos.size() > 0) {
					SMSInformation info = smsManager.findCategory(infos.get(0));
					// only part of the conversation's messages were deleted
					if (info.getType() > infos.size()) {
						// A conversation of type 5 with 2 messages deleted keeps type 3 and stays
						// listed, and messageCount drops by 2.
						info.setType(info.getType()-infos.size());
						messageCount -= infos.size();
						if (messageCount < 0)
							messageCount = 0;
						deletedList.add(info);
						smsManager.applyDeletion(info);
					}
					else {
						// Every message went, for example type 3 with 3 deleted, so the
						// conversation leaves categoryList and the manager drops its folder.
						deletedList.add(info);
						categoryList.remove(info);
						smsManager.removeByFolder(info.getFolder());
						messageCount -= info.getType();
						if (messageCount < 0)
							messageCount = 0;
						conversationCount--;
						if (conversationCount < 0)
							conversationCount = 0;
					}
				}
				refreshSummary();
			}
		}
		// The adapter is refreshed even when the result was cancelled or carried no extras.
		adapter.notifyDataSetChanged();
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

		listView.setOnItemClickListener(new SmsItemClickListener(this));

		actionButton.setOnClickListener(new SmsActionClickListener(this));

		selectAllBox.setOnCheckedChangeListener(new SmsSelectAllListener(this));

		cancelButton.setOnClickListener(new SmsCancelClickListener(this));
	}

	private void setupEmpty() {
	}

	private void startLoadThread() {
		if (loadThread == null) {
			loadThread = new SmsLoadThread(this);
			loadThread.start();
		}
	}

	final void refreshSummary() {
		conversationCount = categoryList.size();
		String summary = String.format(getString(R.string.pp_delete_summary),
				conversationCount, messageCount);
		countView.setText(summary);
		// Once the list is empty, the action button reads back, the empty view shows and
		// select-all is hidden; the else branch only restores the delete label.
		if (categoryList.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			actionButton.setText(getString(R.string.app_back));
			selectAllBox.setVisibility(View.GONE);
		} else {
			actionButton.setText(getString(R.string.ad_delete));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		deletedList = new ArrayList();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			conversationCount = bundle.getInt("conversations");
			messageCount = bundle.getInt("messages");
			categoryList = bundle.getParcelableArrayList("smsCategoryList");
			infoList = bundle.getParcelableArrayList("smsInfoList");
			// The "conversations" extra read above is replaced by the list size; categoryList must
			// be present whenever extras exist.
			conversationCount = categoryList.size();
		}

		handler = new SmsHandler(this);

		bindViews();
		setupEmpty();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume but starts a thread only while loadThread is still null.
		startLoadThread();
	}

}
