/*
 * Runs the floating-window process clean. resetState arms autoKill and calls onPathDone, which
 * reloads the white and lock lists, empties processList and the item map, and starts the memory
 * and running-process scans. Each reported process that was not cleaned recently is added and
 * labelled. The pscan result sends the whole list to startMemScan, and the pmem result then either
 * kills everything or sorts. Each finished kill adds its cache size to memoryInfo, removes the
 * entry and posts a PackageMemoryEvent.
 */
package com.ralralia.clean.lite.func.scan;

import android.content.Context;

import com.ralralia.clean.desk.event.CleanDoneEvent;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.model.PackageMemoryEvent;
import com.ralralia.clean.lite.util.StorageMeter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FloatPresenter extends BasePresenter {

	private CacheGroup processList;
	private long freedMemory = 0;
	private StorageMeter memoryInfo;
	private int killedCount = 0;
	private boolean autoKill = false;

	/**
	 * onPathDone reloads these from the pwhite2 and plock2 labels before each scan; each process
	 * name is then passed with them to startAppWhite and startAppLock.
	 */
	private List<String> whiteList = new ArrayList<String>();
	private List<String> lockList = new ArrayList<String>();

	@Override
	protected void onItemFound(int count, String path, String name, long mem) {
		memoryInfo.accumulateUsedBytes(mem);
		startCleanPath("mem");
	}

	@Override
	protected void onAppItem(AppProcessItem item) {

		// Processes that PackageMemoryManager reports as cleaned recently, judged against the
		// current time, are left out of the list.
		if (PackageMemoryManager.getInstance().checkRecentlyCleaned(
				item.getProcessName(), System.currentTimeMillis())) {
			return;
		}

		processList.putEntry("", item.getCacheSize(), item);
		sendPkgEvent();
		// Pauses the calling thread for 30 ms after each added process; an interrupt is printed
		// and the method goes on.
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		startProcessLabel(item.getProcessName());
		startAppWhite(whiteList, item.getProcessName());
		startAppLock(lockList, item.getProcessName());
	}

	@Override
	protected void onSpecial(StorageMeter sm) {
		// Replaces the meter, so bytes added to the previous one are not carried over.
		memoryInfo = sm;
		startCleanPath("mem");
	}

	@Override
	protected void onCount(Integer count, long mem) {
		killedCount = count;
		freedMemory = mem;
		startCleanPath("killed");

		EventBus.getDefault().post(new CleanDoneEvent());
	}

	@Override
	public void onResult(String path, Integer mode) {
		if (path.equalsIgnoreCase("pscan")) {

			ArrayList<AppProcessItem> items = new ArrayList<AppProcessItem>();
			for (int i = 0; i < processList.getItemCount(); i++) {
				CacheNode cn = processList.getItem(i);
				AppProcessItem item = (AppProcessItem) cn.getItem();
				items.add(item);
			}
			startMemScan(items);
		} else if (path.equalsIgnoreCase("pmem")) {
			notifyCount(100);
			// autoKill is set only by resetState. Without it the list is just sorted with sort
			// kind 0.
			if (autoKill) {
				autoKill = false;
				killAll();
			} else {
				sortProcesses(0);
			}
		} else if (path.equalsIgnoreCase("psort")) {
			sendPkgEvent();
		} else if (path.equalsIgnoreCase("pkill")) {
			startCleanPath("killed");
			EventBus.getDefault().post(new CleanDoneEvent());
		}
		// Runs after the branches above, so the base handler also sees every result, including
		// those handled here.
		super.onResult(path, mode);
	}

	@Override
	public void onItem(String path, String name, String detail) {
		if (path.equalsIgnoreCase("pkill")) {
			startCleanPath("killed");
			EventBus.getDefault().post(new CleanDoneEvent());
		}
	}

	public int getProcessCount() {
		return processList.getItemCount();
	}

	public FloatPresenter(Context actv) {
		super(actv, "float");
		processList = taskQueue.addTask("", 0, 0);
		memoryInfo = new StorageMeter();
	}

	private void sortProcesses(int sortKind) {
		// 排序
		startPSort(processList.getItems(), sortKind);
	}

	/**
	 * Forgets the items of the last scan, so that every running process is reported again.
	 */
	private void prepareScan() {
		clearItems();
	}

	public long getFreedMemory() {
		return freedMemory;
	}

	@Override
	protected void onPathDone(String path) {

		whiteList = splitLabels("pwhite2");
		lockList = splitLabels("plock2");

		processList.clear();
		prepareScan();
		startSysMem(true);
		startRunningScan();
	}

	@Override
	protected void onCountDone(String pkg, int type) {
		if (type == 1) {
			processList.removeEntry("app:" + pkg);
		}
		sendPkgEvent();
	}

	@Override
	protected void onAppItemEnd(AppProcessItem item) {
		if (item == null) {
			return;
		}

		String key = item.getName();

		memoryInfo.accumulateUsedBytes(item.getCacheSize());
		startCleanPath("mem");

		broadcastPkgMem(item.getProcessName(), System.currentTimeMillis());
		EventBus.getDefault().post(new PackageMemoryEvent(item.getProcessName(), 0, item.getCacheSize()));

		processList.removeEntry(key);
		sendPkgEvent();
	}

	public void killAll() {
		freedMemory = 0;
		killedCount = processList.getItemCount();

		List<AppProcessItem> items = new ArrayList<AppProcessItem>();
		// Walks from last to first, so startKill gets the items in reverse order, and freedMemory
		// is summed before any kill runs. Entries of 10, 20 and 30 MB give 60 MB, and killedCount
		// is 3.
		for (int i = processList.getItemCount() - 1; i >= 0; i--) {
			CacheNode cn = processList.getItem(i);
			AppProcessItem item = (AppProcessItem) cn.getItem();
			items.add(item);
			freedMemory += item.getCacheSize();
		}
		startKill(items);
	}

	public StorageMeter getMemoryInfo() {
		return memoryInfo;
	}

	public void resetState() {
		freedMemory = 0;
		killedCount = 0;
		autoKill = true;

		onPathDone("");
	}

	@Override
	protected void onAppItemEndAll(AppProcessItem appProcessItem) {
		sendPkgEvent();
	}

	@Override
	protected void onPctDone(String id, int action) {
		if (action == 1) {
			processList.removeEntry("app:" + id);
		}
		sendPkgEvent();
	}

	public int getKilledCount() {
		return killedCount;
	}

	public void startScan() {
		startSysMem2(true);
	}

	public void stopScan() {
		setExpanded(true);
	}

}
