/*
 * Lists apps with their background services, plus a one-line summary of package, running, stopped
 * and service counts. Data arrives through setServiceData, which stores the adapter and draws it
 * only when the fragment is added and initViews has found its views. initViews replays the stored
 * adapter, so data handed over before the view exists is still shown. Tapping a row opens
 * AppServicesActivity for that row's package. Of the scan callbacks, only a scan result triggers a
 * list refresh.
 */
package com.ralralia.clean.lite.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.AppServicesActivity;
import com.ralralia.clean.lite.func.BackstageAdapter;
import com.ralralia.clean.lite.func.BackstageViewHolder;
import com.ralralia.clean.lite.func.adapter.AppListAdapter;
import com.ralralia.clean.lite.func.appscan.AppEntry;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.ScanResultListener;

import java.util.List;

public class AppServicesFragment extends BaseLazyFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, ScanResultListener {
	public static final String TAG = AppServicesFragment.class.getSimpleName();

	private ListView listView;
	private TextView summaryText;
	private AppListAdapter adapter;
	private View emptyView;
	private BackstageAdapter serviceData;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup parent, boolean savedInstanceState) {
		return inflater.inflate(R.layout.fragment_app_services, parent, false);
	}

	@Override
	protected void initViews(View contentView) {
		listView = (ListView) contentView.findViewById(R.id.apps_listview);
		summaryText = (TextView) contentView.findViewById(R.id.service_data);
		emptyView = contentView.findViewById(R.id.include_empty_layout);
		listView.setOnItemClickListener(AppServicesFragment.this);
		if (serviceData != null) {
			setServiceData(serviceData);
		}
	}

	private void refreshAdapter() {

		if (isAdded() && adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onScanResult(LabeledPath labeledPath) {
		if (isAdded()) {
			refreshAdapter();
		}
	}

	@Override
	public void onStatus(String status) {
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast relies on each row view carrying a BackstageViewHolder as its tag.
		BackstageViewHolder holder = (BackstageViewHolder) view.getTag();
		AppEntry entry = holder.getItem();

		Intent intent = new Intent(this.getActivity(), AppServicesActivity.class);
		intent.putExtra("APP_SERVICE_INFO", entry.getAppInfo().packageName);
		startActivity(intent);

	}

	// Get data
	public void setServiceData(BackstageAdapter backstageAdapter) {
		// Kept, and shown once the fragment is added and its list view exists (initViews).
		serviceData = backstageAdapter;
		if (isAdded()) {
			if (listView != null) {
				List<AppEntry> entries = backstageAdapter.getItems();
				// A null or empty list shows the empty layout instead, but the adapter and an
				// all-zero summary are still set below.
				if (null == entries || entries.isEmpty()) {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}

				listView.setAdapter(backstageAdapter);
				String serviceSummary = getString(R.string.create_text);

				int stoppedCount = 0;
				int runningCount = 0;
				int pkgCount = 0;
				int serviceCount = 0;

				// Running and stopped counts are summed per entry, while the service total adds up
				// the size of each entry's services list.
				if (null != entries) {
					pkgCount = entries.size();
					for (AppEntry entry : entries) {
						runningCount += entry.getRunning();
						stoppedCount += entry.getStopped();
						serviceCount += entry.getServices().size();
					}
				}

				// The create_text resource takes four values in this order; e.g. two entries with
				// running 2 and 1, stopped 0 and 3, and 4 and 2 services give 2, 3, 3, 6.
				serviceSummary = String.format(serviceSummary, pkgCount, runningCount, stoppedCount, serviceCount);

				summaryText.setText(serviceSummary);
			}
		}
	}
}
