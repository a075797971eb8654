/*
 * Shows running processes with their memory share and opens the system app-details screen when a
 * row is tapped. A first show starts two requests at once: a CpuPresenter scan, whose progress
 * reaching 99 sets viewVisible, and an ACTION_CPU_SCAN broadcast, whose ACTION_CPU_RESULT reply
 * reaches setCpuTimes through CpuResultReceiver and sets dataReady. Whichever arrives second makes
 * refreshList pass the stored package names and sizes to the presenter. The presenter's listener
 * callbacks hide the progress bar once rows exist and refresh AppUsageAdapter, which reads its
 * rows from dataManager. The receiver and presenter are registered in onStart and released in
 * onStop.
 */
package com.ralralia.clean.lite.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.scan.CpuPresenter;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.util.Prefs;

import java.util.List;

/**
 * Display the running process.<br>
 */
public class AppUsageFragment extends BaseLazyFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, ScanResultListener {

	/**
	 * Kept for AppUsageAdapter, which inflates its rows with it.
	 */
	LayoutInflater inflater;

	/** Data acquisition and statistics */
	CpuPresenter dataManager;
	private CpuResultReceiver cpuReceiver;
	private long startTime;
	private long cleanedTotal;
	private boolean viewVisible;
	private boolean dataReady;
	private List<String> pkgNames;
	private List<Long> pkgSizes;

	/**
	 * Reads the stored package names and sizes from Prefs when the CPU result arrives, then tries
	 * to apply them.
	 */
	final void setCpuTimes(long startTime, long cleanedTotal) {
		this.startTime = startTime;
		this.cleanedTotal = cleanedTotal;
		pkgNames = Prefs.getPackageNames();
		pkgSizes = Prefs.getPackageSizes();
		dataReady = true;
		this.refreshList();
	}

	private void openAppSettings(AppProcessItem item) {
		try {
			String pkgName = item.getProcessName();

			// Any exception while building or starting the intent is caught and printed.
			Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", pkgName,
					null));
			getActivity().startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshList() {
		// Needs both answers, viewVisible from the presenter's progress and dataReady from the CPU
		// result, so a call after either one alone does nothing.
		if (viewVisible && dataReady) {
			dataManager.applyMemorySizes(pkgNames, pkgSizes);
		}
	}

	private void registerCpuReceiver() {
		// The null check keeps repeated onStart calls to a single receiver; unregisterCpuReceiver
		// clears the field so the next onStart registers again.
		if (cpuReceiver == null) {
			cpuReceiver = new CpuResultReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("ACTION_CPU_RESULT");
			// FloatService sends the result from this app, so from API 33 the receiver is not
			// exported.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				getActivity().registerReceiver(cpuReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				getActivity().registerReceiver(cpuReceiver, intentFilter);
			}
		}
	}

	private void unregisterCpuReceiver() {
		if (cpuReceiver != null) {
			getActivity().unregisterReceiver(cpuReceiver);
			cpuReceiver = null;
		}
	}

	private void startCpuScan() {
		// Clearing dataReady first makes refreshList wait for the new ACTION_CPU_RESULT reply
		// rather than reuse the previous lists.
		dataReady = false;
		cleanedTotal = 0;
		Intent i = new Intent();
		i.setAction("ACTION_CPU_SCAN");
		getActivity().sendBroadcast(i);
	}

	/** Loading state bar */
	private ProgressBar progressBar;

	/** Used to display program information listview */
	private ListView listView;

	private AppUsageAdapter adapter;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup parent, boolean savedInstanceState) {
		this.inflater = inflater;
		return inflater.inflate(R.layout.fragment_appusage, parent, false);
	}

	@Override
	protected void onFirstShow() {
		// Resetting viewVisible makes refreshList wait for this scan's progress to reach 99 again.
		viewVisible = false;
		dataManager.startScan();
		startCpuScan();
	}

	@Override
	protected void initViews(View contentView) {
		super.initViews(contentView);
		listView = (ListView) contentView.findViewById(R.id.apps_listview);
		adapter = new AppUsageAdapter(this, this.getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		progressBar = (ProgressBar) contentView.findViewById(R.id.iv_progressBar);
	}

	@Override
	public void onScanResult(LabeledPath labeledPath) {
		if (getUserVisibleHint()) {

			// The progress bar is hidden once, as soon as the presenter holds any row.
			if (progressBar.getVisibility() == View.VISIBLE && dataManager.getItemCount2() > 0) {
				progressBar.setVisibility(View.GONE);
			}

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onStatus(String status) {

		if (getUserVisibleHint()) {

			if (progressBar.getVisibility() == View.VISIBLE && dataManager.getItemCount2() > 0) {
				progressBar.setVisibility(View.GONE);
			}
			// Refresh
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onProgress(int progress) {

		// Only a progress of exactly 99 marks the scan as far enough along to apply the memory
		// sizes; other values just refresh.
		if (progress == 99) {
			viewVisible = true;
			this.refreshList();
		}

		// Refresh
		if (getUserVisibleHint()) {

			if (progressBar.getVisibility() == View.VISIBLE && dataManager.getItemCount2() > 0) {
				progressBar.setVisibility(View.GONE);
			}

			// Refresh
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Skipped while the last request has neither answer yet: the tab's first selection both shows
	 * the fragment (onFirstShow) and selects its page (this call), and two overlapping scans would
	 * mix up the rows.
	 */
	public void reload() {
		if (dataReady || viewVisible) {
			onFirstShow();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_process_detail_clean) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataManager = new CpuPresenter(this.getActivity());
		dataManager.setListener(this);
	}

	// /////////////////////////////////////////////////////////////////////
	// Interface OnItemClickListener
	// /////////////////////////////////////////////////////////////////////

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on positions without an item are ignored.
		if (adapter == null || adapter.getItem(position) == null) {
			return;
		}
		openAppSettings((AppProcessItem) adapter.getItem(position));
	}

	@Override
	public void onStart() {
		super.onStart();

		dataManager.register();
		this.registerCpuReceiver();
	}

	@Override
	public void onStop() {
		// Teardown runs in the reverse order of onStart, before the fragment's own onStop.
		this.unregisterCpuReceiver();
		dataManager.release();
		super.onStop();
	}

}
