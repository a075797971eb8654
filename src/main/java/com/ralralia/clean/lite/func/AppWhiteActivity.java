/*
 * Manages the app white list through an AppWhiteListManager that reports back via
 * ScanResultListener callbacks. The screen has two modes: showingApps true lists the white list,
 * and false lists the common list. toggleMode switches between them by re-sorting the manager and
 * installing a fresh AppWhiteAdapter. onStatus and a progress of 100 refresh the count label and
 * the list. The manager is registered in onCreate, released in onStop and re-registered in
 * onRestart.
 */
package com.ralralia.clean.lite.func;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.scan.AppWhiteListManager;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.util.UiHelper;

public class AppWhiteActivity extends BaseActivity implements ScanResultListener {

	private ListView listView;
	private ImageView toggleIcon;
	private TextView toggleText;
	private TextView countText;
	private View emptyView;

	/**
	 * True is white-list mode; pressing back in the other mode returns here instead of leaving.
	 */
	private boolean showingApps = true;

	LayoutInflater inflater;
	AppWhiteListManager whiteListManager;

	private AppWhiteAdapter listAdapter;

	private void initViews() {
        View top =  findViewById(R.id.top_container_white_app);
        top.setBackgroundColor(UiHelper.getCurrentThemeColor());
		inflater = LayoutInflater.from(this);
		toggleIcon = (ImageView) findViewById(R.id.top_white_app_toggle_text);
		// toggleText and selectButton below are the same view, so the confirm button's label is
		// the text that toggleMode rewrites.
		toggleText = (TextView) findViewById(R.id.top_back_btn);
		emptyView = findViewById(R.id.white_empty_view);
		// The toggle icon shows only in white-list mode, matching what toggleMode sets later.
		if (showingApps) {
			toggleIcon.setVisibility(View.VISIBLE);
		} else {
			toggleIcon.setVisibility(View.GONE);
		}
		toggleIcon.setOnClickListener(new AppWhiteActionClickListener(this));
		countText = (TextView) findViewById(R.id.top_white_count);
		listView = (ListView) findViewById(R.id.white_list);

		ImageView backButton = (ImageView) findViewById(R.id.topbar_left_image_btn);
		TextView selectButton = (TextView) findViewById(R.id.top_back_btn);

		backButton.setOnClickListener(new AppWhiteRefreshClickListener(this));
		selectButton.setOnClickListener(new AppWhiteConfirmClickListener(this));
	}

	final void toggleMode() {
		showingApps = !showingApps;
		if (showingApps) {
			whiteListManager.sortWhite();
		} else {
			whiteListManager.sortCommon();
		}
		// A new adapter is built instead of reusing the old one because the mode is a constructor
		// argument.
		listAdapter = new AppWhiteAdapter(this, this, whiteListManager, showingApps);

		listView.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
		if (showingApps) {
			toggleIcon.setVisibility(View.VISIBLE);
			toggleText.setText(getString(R.string.common_white_activity_back));
		} else {
			toggleIcon.setVisibility(View.GONE);
			toggleText.setText(getString(R.string.common_white_activity_title));
		}
	}

	private void showList() {
		listView.setVisibility(View.VISIBLE);
		// INVISIBLE hides the empty view while keeping its space in the layout.
		emptyView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void applyViewStyle(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	protected void applyButtonStyle(Button button) {
	}

	@Override
	protected void applyTextStyle(TextView textView) {
	}

	@Override
	public void onScanResult(LabeledPath result) {

	}

	/**
	 * The count is refreshed on every status update. The label is the manager's
	 * getLoadedWhiteCount() value, a space, then the mode's postfix string.
	 */
	@Override
	public void onStatus(String status) {
		if (showingApps) {
			String text = getString(R.string.common_white_activity_item_postfix);
			String countString = String.valueOf(whiteListManager.getLoadedWhiteCount()) + " " + text;
			countText.setText(countString);
		} else {
			String text = getString(R.string.common_white_activity_item_postfix2);
			String countString = String.valueOf(whiteListManager.getCommonListCount()) + " " + text;
			countText.setText(countString);
		}

		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected boolean handleBack() {
		// Back in common-list mode switches back to the white list rather than leaving; in
		// white-list mode it returns result code 11, releases the manager and finishes. Returning
		// true marks the back press as handled either way.
		if (!showingApps) {
			toggleMode();
		} else {
			setResult(11);
			whiteListManager.release();
			finish();
		}
		return true;
	}

	@Override
	public void onProgress(int progress) {
		// Only the final 100 update refreshes the screen; for example, with 5 loaded white entries
		// the label reads 5, a space, then the white-list postfix.
		if (progress == 100) {
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			if (showingApps) {
				String text = getString(R.string.common_white_activity_item_postfix);
				String countString = String.valueOf(whiteListManager.getLoadedWhiteCount()) + " " + text;
				countText.setText(countString);
			} else {
				String text = getString(R.string.common_white_activity_item_postfix2);
				String countString = String.valueOf(whiteListManager.getCommonListCount()) + " " + text;
				countText.setText(countString);
			}
			showList();
		}
	}

	public void reloadList() {
		whiteListManager.resetSort();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_white_activity);

		// The listener is set and the views are built before register, so any callback already has
		// countText and listView to update.
		whiteListManager = new AppWhiteListManager(this, true);
		whiteListManager.setListener(this);
		initViews();

		whiteListManager.register();
		listAdapter = new AppWhiteAdapter(this, this, whiteListManager, true);
		listView.setAdapter(listAdapter);
		reloadList();
		setTopBarId(R.id.top_container_white_app);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart follows onStop, so this re-registers the manager that onStop released.
		whiteListManager.registerAndRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		whiteListManager.release();
		super.onStop();
	}

}
