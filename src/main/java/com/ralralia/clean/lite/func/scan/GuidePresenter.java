/*
 * Presenter for the guide page, built with mode 2. It collects sd, data and ext volume sizes from
 * FileEntry results and the memory meter from FileModel events. It maps finished results to clean
 * paths as GamePresenter does, plus perdisk, and compares the stored latest version with the
 * running one. initDevice submits the device set-up tasks, and isExternalEmulated compares the
 * collected sd and data figures.
 */
package com.ralralia.clean.lite.func.scan;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.func.model.FileEntry;
import com.ralralia.clean.lite.func.model.FileModel;
import com.ralralia.clean.lite.func.model.SimpleModel;
import com.ralralia.clean.lite.func.task.CleanupTask;
import com.ralralia.clean.lite.func.task.InitDeviceTask;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.StorageMeter;
import com.ralralia.clean.statistics.ToolApp;

public class GuidePresenter extends BasePresenter {

	/**
	 * onResult(FileEntry) fills these from entries named sd, data and ext; each stays 0 until its
	 * entry arrives.
	 */
	private long sdTotal;
	private long sdUsed;
	private long dataTotal;
	private long dataUsed;
	private long extTotal;
	private long extUsed;

	private StorageMeter memoryInfo; // 内存信息

	/**
	 * Hold the count and cached values last passed to onCount.
	 */
	private Integer killType = 0;
	private long killTime = 0;

	public GuidePresenter(Context actv) {
		super(actv, "guide", 2);
	}

	public long getDataTotal() {
		return dataTotal;
	}

	public long getDataUsed() {
		return dataUsed;
	}

	public long getSdTotal() {
		return sdTotal;
	}

	public long getSdUsed() {
		return sdUsed;
	}

	public long getExtTotal() {
		return extTotal;
	}

	public long getExtUsed() {
		return extUsed;
	}

	public void startMemAndDisk() {
		startSysMem(true);
		startPerDisk();
	}

	@Override
	protected void onItemFound(int stage, String path, String name, long cached) {
		broadcastPkgMem(path, System.currentTimeMillis());
		// A kill may be reported before the first memory snapshot has arrived.
		if (memoryInfo != null)
			memoryInfo.accumulateUsedBytes(cached);
		startCheckFile("pkglable", name, cached);
	}

	@Override
	protected void onResult(FileEntry entry) {

		String name = entry.getName();
		if (name.equalsIgnoreCase("sd")) {
			// Names are matched ignoring case; entries with any other name are ignored.
			sdTotal = entry.getTime();
			// StorageInfoTask puts the total bytes in time and the free bytes in size; the *Used
			// fields hold those free bytes (MainActivity reads them as free).
			sdUsed = entry.getSize();
		} else if (name.equalsIgnoreCase("data")) {
			dataTotal = entry.getTime();
			dataUsed = entry.getSize();
		} else if (name.equalsIgnoreCase("ext")) {
			extTotal = entry.getTime();
			extUsed = entry.getSize();
		}
	}

	@Override
	protected void onCount(Integer count, long cached) {

		killType = count;
		killTime = cached;

		startCleanPath("killall");
	}

	@Override
	public void onResult(String path, Integer mode) {
		if (path.equalsIgnoreCase("backup")) {
			startCleanPath("share");
		} else if (path.equalsIgnoreCase("sysmem")) {
			startCleanPath("mem");
		} else if (path.equalsIgnoreCase("sysmem2")) {
			startCleanPath("mem2");
		} else if (path.equalsIgnoreCase("sysdisk")) {
			startCleanPath("disk");
		} else if (path.equalsIgnoreCase("perdisk")) {
			startCleanPath("perdisk");
		}
		super.onResult(path, mode);
	}

	public void initDevice() {

		InitDeviceTask task = new InitDeviceTask("initdevice");
		cache.submit(task);

		// The cleanup task is submitted only while the white init flag is 0.
		if (Prefs.getWhiteInitFlag() == 0) {
			CleanupTask task2 = new CleanupTask("whiteinit");
			cache.submit(task2);
		}

		ToolApp.startup(5);

	}

	public boolean isExternalEmulated() {
		// Returns false below API 11, where Environment.isExternalStorageEmulated does not exist,
		// and also when external storage is not emulated.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (Environment.isExternalStorageEmulated()) {

				// sd and data volumes are treated as the same within a tolerance
				long diffLimit = 30 * 1024 * 1024;
				// Example with diffLimit 31,457,280 bytes (30 MiB): totals 10 MiB apart with Used
				// fields 50 MiB apart give true, since 50 MiB is within the 60 MiB allowed; totals
				// 40 MiB apart give false.
				long diffTotal = sdTotal - dataTotal;
				long diffUsed = sdUsed - dataUsed;
				if (Math.abs(diffTotal) <= diffLimit
						&& Math.abs(diffUsed) <= 2 * diffLimit) {
					return true;
				} else {
					return false;
				}
			} else { // 不能模拟
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean hasNewVersion() {

		boolean res = false;

		String configVersion = Prefs.getLatestVersion();
		String curVersion = BaseApplication.getInstance().getVersionName();
		// Any difference counts as new, not only a higher version: a stored 1.2 against a running
		// 1.3 returns true. An empty stored value gives false.
		if (TextUtils.isEmpty(configVersion)
				|| configVersion.equalsIgnoreCase(curVersion)) {
			res = false;
			startCleanPath("hasnonever");
		} else {
			res = true;
			startCleanPath("hasnewver");
		}
		return res;
	}

	public StorageMeter getMemoryInfo() {
		return memoryInfo;
	}

	public void refreshGuide() {
		setExpanded(true);
	}

	public Integer getKillType() {
		return killType;
	}

	public long getKillTime() {
		return killTime;
	}

	public void startGuide() {
		startSysMem2(true);
	}

	@Override
	public void onEvent(FileModel model) {
		// Until the first FileModel event memoryInfo is null, and getMemoryInfo returns null too.
		memoryInfo = model.getFile();
	}

	public void onEvent(SimpleModel model) {
		// The model's content is not used; each SimpleModel event runs the version check again,
		// including its path start.
		hasNewVersion();
	}
}
