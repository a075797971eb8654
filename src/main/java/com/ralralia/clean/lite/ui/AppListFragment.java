/*
 * Shows the privacy-cleaning scan as an expandable list and drives a PrivacyCleaner that it
 * creates in onCreate, with itself as listener. The cleaner's callbacks redraw the adapter: a
 * progress of 0 starts a reload and 100 reveals and expands the list. Clicking a row hands its
 * package to the cleaner. The action button asks for confirmation before RefreshCallback runs
 * cleanAll on a new thread. The cleaner is registered in onStart and released in onStop.
 */
package com.ralralia.clean.lite.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.ralralia.clean.lite.R;
import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.ralralia.clean.lite.func.dialog.DialogLauncher;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.PackageGroup;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.PrivacyCleaner;
import com.ralralia.clean.lite.func.scan.ScanResultListener;

public class AppListFragment extends BaseLazyFragment implements
		View.OnClickListener, ExpandableListView.OnChildClickListener,
		ScanResultListener {

	private IphoneTreeView listView;
	private ExpandableAppAdapter adapter;
	/**
	 * Set when the clicked package is a system package; onStart consumes it.
	 */
	private boolean pendingRefresh = false;
	/**
	 * Kept from createContentView so initViews can inflate the header.
	 */
	LayoutInflater inflater;
	private Button actionButton;
	PrivacyCleaner dataManager;

	private void refreshData() {
		dataManager.reload();

	}

	private void onRefreshRequested() {
		refreshData();
	}

	private void resetListView() {
		listView.expandAll();
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, boolean savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_app_list, container, false);
		return view;
	}

	@Override
	protected void onFirstShow() {
		refreshData();
	}

	@Override
	protected void initViews(View rootView) {
		// Runs after createContentView, so inflater is set, and after onCreate, so dataManager
		// exists to supply the adapter's task queue.
		super.initViews(rootView);

		listView = (IphoneTreeView) rootView.findViewById(R.id.list_view);
		View headerView = inflater.inflate(R.layout.app_list_header, listView, false);
		listView.setHeaderView(headerView);
		listView.setGroupIndicator(null);

		adapter = new ExpandableAppAdapter(this, dataManager.getTaskQueue(),
				listView);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);
		listView.expandAll();

		actionButton = ((Button) rootView.findViewById(R.id.action_button));
		actionButton.setOnClickListener(this);
	}

	@Override
	public void onScanResult(LabeledPath path) {
		// adapter is null until initViews runs, so results that arrive earlier only skip the
		// redraw.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStatus(String status) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onProgress(int progress) {
		// A progress of 0 starts a new reload; 100 is treated as completion.
		if (progress == 0) {
			onRefreshRequested();
		} else if (progress == 100) {
			resetListView();
			listView.setVisibility(View.VISIBLE);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			listView.expandAll();
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent,
			View view, int groupPos, int childPos, long id) {
		// The group must be a CacheGroup and each node's item a PackageGroup, or the casts throw.
		CacheGroup item = (CacheGroup) adapter.getGroup(groupPos);
		if (item != null) {
			CacheNode node = item.getItem(childPos);
			if (node != null) {
				PackageGroup packageItem = (PackageGroup) node.getItem();
				pendingRefresh = packageItem.isSystem();
				dataManager.performAction(packageItem);
			}
		}
		// Returning false leaves the list's default child-click handling in place.
		return false;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.action_button) {
			// With no items only a toast is shown; otherwise the cleanup waits for confirmation in
			// the dialog.
			if (dataManager.hasItems()) {
				DialogLauncher helper = new DialogLauncher(getActivity());
				helper.showDialog(getActivity(), new RefreshCallback(this));
			} else {
				Toast.makeText(getActivity(), getString(R.string.priv_clean_none),
						Toast.LENGTH_LONG).show();

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onViewCreated calls initViews, which reads its task queue.
		dataManager = new PrivacyCleaner(getActivity());
		dataManager.setListener(this);
	}

	/**
	 * Registration here is paired with release in onStop. Counts are refreshed after a system
	 * package was clicked (the first show scans them itself). The flag is cleared so a refresh
	 * happens once per request.
	 */
	@Override
	public void onStart() {
		super.onStart();
		dataManager.register();
		if (pendingRefresh) {
			pendingRefresh = false;
			dataManager.refreshCounts();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		dataManager.release();
	}

}
