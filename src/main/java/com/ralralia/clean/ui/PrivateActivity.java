/*
 * Shows a privacy scan screen. onResume starts a PrivateScanThread while no PrivateManager exists,
 * and the scan flow later builds the manager and loads its categories. updatePrivateSummary writes
 * the category count. onActivityResult handles two result types: a list under "deleteSMSInfoList"
 * for request 1 and a list under "deleteCallLogCategoryList" for request 2. When either list is
 * non-empty, the matching manager reloads, category 0 or 1 gets a new summary, and the list and
 * total are redrawn. onStop interrupts and clears the thread so a later resume can scan again.
 */
package com.ralralia.clean.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.PrivateCategory;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.mgr.CallLogManager;
import com.ralralia.clean.mgr.PrivateManager;
import com.ralralia.clean.mgr.SmsMessageManager;
import com.ralralia.clean.ui.adapter.PrivateListAdapter;

import java.util.ArrayList;

public class PrivateActivity extends BaseActivity implements
android.view.View.OnClickListener
{
	/**
	 * The thread, manager and adapter start empty. privateManager being null is what lets onResume
	 * start a scan.
	 */
	public PrivateActivity() {
		privateScanThread = null;
		privateManager = null;
		privateAdapter = null;
		scanHandler = null;
		scanDone = false;
		privateItems = new ArrayList();
	}

	private void initHandler() {
		scanHandler = new PrivateHandler(this);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title_text);
		backButton = (Button) findViewById(R.id.back_button);
		privateListView = (ListView) findViewById(R.id.private_list);
		statusText = (TextView) findViewById(R.id.scan_status);
		scanButton = (Button) findViewById(R.id.scan_button);
		progressBar = (ProgressBar) findViewById(R.id.scan_progress);
		// The list and the back button each get their own listener object, which receives the
		// activity.
		privateListView.setOnItemClickListener(new ListItemClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
	}

	// 记录隐私统计
	final void updatePrivateSummary() {
		// The category count is written only when the manager and its category list exist. The
		// centring and the progress reset apply either way.
		ArrayList categories;
		if (privateManager != null) {
			categories = privateManager.getCategories();
			if (categories != null) {
				// Example: with 3 categories loaded, the template is filled with the number 3.
				String summary = String.format(getString(R.string.private_summary), new Object[] { Integer.valueOf(categories.size()) });
				statusText.setText(summary);
			}
		}
		statusText.setGravity(Gravity.CENTER);
		progressBar.setProgress(0);
		return;
	}

	/**
	 * Once privateManager is set, onResume no longer starts a scan.
	 */
	final void startPrivateLoader() {
		privateManager = new PrivateManager(this, new PrivateScanCallback(this));
		privateManager.loadCategories();
	}

	/**
	 * The scan is ignored while a thread is set, and only onStop clears that field. The button
	 * reads as cancel while the scan runs.
	 */
	private void startPrivateScan() {
		if (privateScanThread != null)
		{
			return;
		} else {
			statusText.setText("");
			progressBar.setProgress(0);
			statusText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			scanButton.setText(getString(R.string.cancel));
			scanDone = false;
			privateScanThread = new PrivateScanThread(this);
			privateScanThread.start();
			return;
		}
	}

	/**
	 * When the result is OK, data must be non-null, because getExtras is called on it. Both
	 * branches also need privateManager and privateAdapter to be set, and the category list to
	 * hold at least two entries.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		PrivateCategory category;
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				ArrayList deletedSms = bundle.getParcelableArrayList("deleteSMSInfoList");
				if (deletedSms != null && deletedSms.size() > 0) {
					SmsMessageManager smsManager = privateManager.getSmsManager();
					if (smsManager != null) {
						smsManager.reload();
						// Index 0 is the category that gets the private_sms_summary text. Example:
						// if the reload leaves 5 messages, the summary is formatted with 5.
						category = (PrivateCategory)privateManager.getCategories().get(0);
						category.setSummary(String.format(getString(R.string.private_sms_summary), new Object[] { Integer.valueOf(smsManager.getCount()) }));
						// The adapter redraws the rows with the new text, and the total summary is
						// rewritten after it.
						privateAdapter.notifyDataSetChanged();
						updatePrivateSummary();
					}
				}
			}
		}
		if (requestCode == 2 && resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				ArrayList deletedCalls = extras.getParcelableArrayList("deleteCallLogCategoryList");
				if (deletedCalls != null && deletedCalls.size() > 0) {
					CallLogManager callLogManager = privateManager.getCallLogManager();
					if (callLogManager != null) {
						callLogManager.reload();
						// Index 1 is the category that gets the private_call_summary text, filled
						// with the reloaded call log count.
						category = (PrivateCategory)privateManager.getCategories().get(1);
						category.setSummary(String.format(getString(R.string.private_call_summary), new Object[] { Integer.valueOf(callLogManager.getCount()) }));
						privateAdapter.notifyDataSetChanged();
						updatePrivateSummary();
					}
				}
			}
		}
	}

	/**
	 * This method stays empty, because the views use their own listener objects.
	 */
	@Override
	public void onClick(View view) {
	
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_private);
		// The handler is created before the views here, which is the reverse of the order in
		// JunkActivity.
		initHandler();
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A scan starts only while no manager exists, so returning to a loaded screen does not
		// rescan.
		if (privateManager == null) {
			startPrivateScan();
		}
	}

	/**
	 * After an interrupt the field is cleared, so startPrivateScan can start a new thread when the
	 * screen comes back.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			if (privateScanThread != null) {
				if (privateScanThread.isAlive()) {
					privateScanThread.interrupt();
				}
				privateScanThread = null;
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private Button backButton;
	ListView privateListView;
	/**
	 * This field is non-null from the time a scan starts until onStop clears it.
	 */
	PrivateScanThread privateScanThread;
	PrivateManager privateManager;
	private TextView titleText;
	PrivateListAdapter privateAdapter;
	Handler scanHandler;
	Button scanButton;
	boolean scanDone;
	ArrayList privateItems;
	ProgressBar progressBar;
	TextView statusText;
}
