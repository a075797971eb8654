/*
 * Tracks running processes for the cpu page and runs its scan as a chain in which each result
 * starts the next step. pscan starts the service scan, pservice schedules the none and check
 * steps, and psort starts the mem path. applyMemorySizes adds sizes and schedules sort, and the
 * end of sort sorts the list again. Processes enter processList only through ProcessActionEvent,
 * which onAppItemEndAll posts with action type 1.
 */
package com.ralralia.clean.lite.func.scan;

import android.content.Context;
import android.text.TextUtils;

import com.ralralia.clean.R;
import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.appscan.BaseItem;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CacheNode;

import java.util.List;

/**
 * Presenter for the "cpu" page. It keeps one process group and a running memory total that
 * startScan resets to 0.
 */
public class CpuPresenter extends BasePresenter {

	private CacheGroup processList;
	private long totalMemory = 0;

	public CpuPresenter(Context actv) {
		super(actv, "cpu");
		initList();
	}

	private void refreshItem(int pos) {

		startPSort(processList.getItems(), pos);
	}

	private void initList() {
		String memory = context.getString(R.string.clean_header_process);
		processList = taskQueue.addTask(memory, 0, 0);
	}

	public AppProcessItem getItemAt(int pos) {

		if (pos < 0 || pos >= processList.getItemCount()) {
			return null;
		}

		CacheNode cache = processList.getItem(pos);
		if (cache != null) {
			AppProcessItem task = (AppProcessItem) cache.getItem();
			return task;
		}

		return null;
	}

	public void startScan() {
		totalMemory = 0;
		notifyCount(0);
		scheduleStep();
	}

	@Override
	protected void onAppItem(AppProcessItem item) {
		String name = item.getProcessName();
		// The match ignores case, so the process named com.ralralia.clean is never labelled or
		// broadcast.
		if (name.equalsIgnoreCase("com.ralralia.clean")) {
			return;
		}
		startProcessLabel(name);
		broadcastPkgMem(name, item.getUid());
	}

	@Override
	protected void addItem(String path, BaseItem item) {

		// Only AppProcessItem values reach the item map; restoreGroup also goes through here, so
		// other cached types are dropped.
		if (item instanceof AppProcessItem) {
			super.addItem(path, item);
		}

	}

	@Override
	public void onResult(String key, Integer what) {

		// Keys are compared ignoring case; pmem, pkill and unknown keys lead to no action.
		if (key.equalsIgnoreCase("pscan")) {
			startServiceScan();
		} else if (key.equalsIgnoreCase("pservice")) {
			scheduleStep("none");

			scheduleStep("check");

		} else if (key.equalsIgnoreCase("sysmem")) {
			startCleanPath("mem");

		} else if (key.equalsIgnoreCase("sysmem2")) {
			startCleanPath("mem");

		}

		else if (key.equalsIgnoreCase("pmem")) {
		}

		else if (key.equalsIgnoreCase("psort")) {
			startCleanPath("mem");
			// notifyCount gets 0 at startScan, 99 after the check step and 100 here.
			notifyCount(100);
		}

		else if (key.equalsIgnoreCase("pkill")) {
			// nothing
		} else if (key.equalsIgnoreCase("sort")) {
			sendPkgEvent();
		}
	}

	public long getTotalMemory() {
		return totalMemory;
	}

	@Override
	protected void onAppItemDone(AppProcessItem item) {
		// startScan resets this sum, and applyMemorySizes adds to it as well.
		totalMemory += item.getDataSize();
	}

	@Override
	protected void onPathDone(String path) {
		if (path.equalsIgnoreCase("sort")) {
			refreshItem(2);
		} else if (path.equalsIgnoreCase("check")) {
			notifyCount(99);
		} else if (TextUtils.isEmpty(path)) {

			// An empty path clears the list and posts the empty state before a fresh scan starts,
			// so old entries are not shown. The items go too, or the scan would skip every app it
			// already knows and leave the list empty.
			processList.clear();
			clearItems();
			sendPkgEvent();

			startRunningScan();
		}

	}

	public int getItemCount2() {
		return processList.getItemCount();
	}

	public void applyMemorySizes(List<String> pkgs, List<Long> memSizes) {

		// Nothing is applied unless both lists exist and have the same length, yet sort is still
		// scheduled. Example: pkgs [x] and memSizes [2048], with item app:x at 1000, leave the
		// item at 3048 and raise totalMemory by 2048.
		if (pkgs != null && memSizes != null && pkgs.size() == memSizes.size()) {
			for (int i = 0; i < pkgs.size(); i++) {
				BaseItem item = findItem("app:" + pkgs.get(i));
				if (item != null) {
					AppProcessItem child = (AppProcessItem) item;
					child.setDataSize(child.getDataSize() + memSizes.get(i));
					totalMemory += memSizes.get(i);
				}
			}
		}

		scheduleStep("sort");

	}

	@Override
	protected void onAppItemStop(AppProcessItem item) {
		final String pkg = item.getProcessName();
		startProcessLabel(pkg);
		broadcastPkgMem(pkg, item.getUid());
	}

	@Override
	protected void onAppItemEndAll(AppProcessItem item) {
		final String pkg = item.getProcessName();

		postEvent(new ProcessActionEvent(this, 1, item));
	}

	public void onEventMainThread(ProcessActionEvent event) {
		AppProcessItem appItem = event.getApp();
		// Type 1 inserts the app and adds its cache size; any other type removes it by name and
		// subtracts that size, so the group size follows its entries.
		if (event.getActionType() == 1) {
			processList.putEntry("", 0, appItem);
			processList.addSize(appItem.getCacheSize());
		} else {
			processList.removeEntry(appItem.getName());
			processList.subtractSize(appItem.getCacheSize());
		}

		if (listener != null) {
			listener.onStatus("std");
		}
	}
}
