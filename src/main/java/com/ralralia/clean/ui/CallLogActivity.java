/*
 * Lists call-log categories received from the launching intent and deletes the entries the user
 * selects. It keeps the conversation and call counters in step and collects each deleted item.
 * onCreate reads the counts and the list from the extras and binds views, and onResume starts a
 * CallLogLoadThread. onSelectionConfirmed deletes the selected entries, while onDataChanged and
 * onDeleteComplete refresh the adapter and the summary. Leaving with back or through
 * returnDeletedResult returns the deleted items under deleteCallLogCategoryList with RESULT_OK.
 */
package com.ralralia.clean.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.CallLogInformation;
import com.ralralia.clean.mgr.CallLogManager;
import com.ralralia.clean.ui.adapter.CallLogAdapter;

import java.util.ArrayList;

public class CallLogActivity extends BaseSmsActivity {
	private Button doneButton;
	Button deleteButton;
	private TextView summaryText, callsText, conversationText;
	LinearLayout contentLayout;
	/**
	 * Summary counters; deleteCallLog lowers them and clamps each at zero.
	 */
	private int callCount = 0, conversationCount = 0;
	CheckBox selectAllCheck;
	CallLogManager callLogManager;
	CallLogAdapter callLogAdapter;
	ArrayList categoryList;
	/**
	 * Every item deleted in this session, returned to the caller. onCreate creates it before any
	 * deletion can happen.
	 */
	private ArrayList deletedItems;
	ListView callLogList;
	Handler uiHandler = new CallLogHandler(this);
	/**
	 * No code in this class resets it, so startLoadThread starts at most one thread per activity
	 * instance. Later onResume calls and onSelectionConfirmed do not start another.
	 */
	CallLogLoadThread loadThread = null;

	private void bindViews() {
		callLogList = (ListView) findViewById(R.id.callLog_list);
		summaryText = (TextView) findViewById(R.id.title_text);
		callsText = (TextView) findViewById(R.id.numberCount_text);
		doneButton = (Button) findViewById(R.id.btn_done);
		deleteButton = (Button) findViewById(R.id.btn_del);
		contentLayout = (LinearLayout) findViewById(R.id.title_layout);
		conversationText = (TextView) findViewById(R.id.text_conv);
		selectAllCheck = (CheckBox) findViewById(R.id.btn_select_all);
		callLogList.setOnItemClickListener(new CallLogItemClickListener(this));
		selectAllCheck.setOnCheckedChangeListener(new CallLogCheckListener(this));
		deleteButton.setOnClickListener(new CallLogDeleteListener(this));
		doneButton.setOnClickListener(new CallLogDoneListener(this));
	}

	private void startLoadThread() {
		if (loadThread == null) {
			loadThread = new CallLogLoadThread(this);
			loadThread.start();
		}
	}

	private void prepareLayout() {
	}

	/**
	 * Builds and initializes a CallLogManager, then hands it categoryList, which is still null if
	 * the intent had no extras.
	 */
	final void initManager() {
		callLogManager = new CallLogManager(CallLogActivity.this);
		callLogManager.init();
		callLogManager.setCategoryList(categoryList);
	}

	/**
	 * Fills call_log_rubbish_summary with the conversation count first and the call count second.
	 */
	final void updateCountText() {
		String summaryMessage = String.format(getString(R.string.call_log_rubbish_summary), conversationCount, callCount);
		summaryText.setText(summaryMessage);
	}

	/**
	 * Looks up the manager's entry by phone number and deletes that entry rather than the object
	 * passed in. On a positive result it removes the entry from categoryList, subtracts its type
	 * value from callCount and one from conversationCount, floors both at 0, and records the
	 * entry. For example, callCount 3 minus type 5 gives 0. Returns whether anything was deleted.
	 */
	private boolean deleteCallLog(final CallLogInformation callLogInfo) {
		CallLogInformation targetInfo = callLogManager.findByNumber(callLogInfo.getNumber());
		int deleteResult = callLogManager.delete(targetInfo);
		if (deleteResult > 0) {
			categoryList.remove(targetInfo);
			callCount -= targetInfo.getType();
			if (callCount < 0) {
				callCount = 0;
			}
			--conversationCount;
			if (conversationCount < 0) {
				conversationCount = 0;
			}
			deletedItems.add(targetInfo);
			return true;
		}
		return false;
	}

	/**
	 * Builds the same result as onBackPressed but finishes directly.
	 */
	final void returnDeletedResult() {
		Intent callerIntent = new Intent();
		Bundle result = new Bundle();
		result.putParcelableArrayList("deleteCallLogCategoryList", deletedItems);
		callerIntent.putExtras(result);
		setResult(RESULT_OK, callerIntent);
		finish();
	}

	@Override
	public void onDeleteComplete() {
		Toast.makeText(this, getString(R.string.quickpay_txt_toast), Toast.LENGTH_SHORT).show();
		callLogAdapter.notifyDataSetChanged();
		updateCountText();
	}

	@Override
	public void onDataChanged() {
		callLogAdapter.notifyDataSetChanged();
		updateCountText();
	}

	@Override
	public void onSelectionConfirmed() {
		removeSelectedCalls();
		startLoadThread();
	}

	/**
	 * Walks the manager's category list and passes each selected entry to deleteCallLog.
	 */
	private void removeSelectedCalls() {
		ArrayList listCopy = callLogManager.getCategoryList();
		CallLogInformation callLogInfo;
		// iterate backwards since deleting removes entries from the list
		for (int i = listCopy.size() - 1; i > -1; --i) {
			callLogInfo = (CallLogInformation) listCopy.get(i);
			if (callLogInfo.isSelected()) {
				deleteCallLog(callLogInfo);
			}
		}
	}

	/**
	 * Request code 1 with RESULT_OK carries a callLogInfo parcelable, which is deleted before the
	 * list and the summary refresh. Any exception, such as from missing extras, is printed and
	 * otherwise ignored.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			try {
				Bundle bundle = data.getExtras();
				CallLogInformation callLogInfo = (CallLogInformation) bundle.getParcelable("callLogInfo");
				deleteCallLog(callLogInfo);
				onDataChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets the result before super.onBackPressed finishes the activity, so the caller receives the
	 * deleted items even when the user leaves with back.
	 */
	@Override
	public void onBackPressed() {
		Intent callerIntent = new Intent();
		Bundle result = new Bundle();
		result.putParcelableArrayList("deleteCallLogCategoryList", deletedItems);
		callerIntent.putExtras(result);
		setResult(RESULT_OK, callerIntent);
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		startLoadThread();
	}

	/**
	 * deletedItems is created before the extras are read, so later deletions always have a list.
	 * Without extras, the counters stay 0 and categoryList stays null.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_calllog_manager);
		deletedItems = new ArrayList();
		Intent callerIntent = getIntent();
		Bundle data = callerIntent.getExtras();
		if (data != null) {
			conversationCount = data.getInt("conversations");
			callCount = data.getInt("calls");
			categoryList = data.getParcelableArrayList("callLogCategoryList");
		}
		bindViews();
		prepareLayout();
	}

}
