package com.ralralia.clean.lite.func;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.e.FileCategory;
import com.ralralia.clean.lite.func.model.FileEntry;
import com.ralralia.clean.lite.util.FileUtils;
import com.ralralia.clean.lite.util.StorageStats;
import com.ralralia.clean.lite.util.StorageUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Measures the primary and external volumes off the UI thread, then fills the activity's circles,
 * texts and charts.
 */
class StorageSizeTask extends AsyncTask {
	final BrowserActivity activity;
	long sdAppsSize;
	long extAppsSize;
	FileEntry sdStorage = null;
	FileEntry extStorage = null;

	StorageSizeTask(BrowserActivity activity2) {
		this.activity = activity2;
	}

	private long sizeOfCategory(FileCategory clz) {
		return sizeInStorage(clz, sdStorage) + sizeInStorage(clz, extStorage);
	}

	private long sizeInStorage(FileCategory clz, FileEntry entry) {
		// Stats are keyed by the category's string followed by the volume path. A missing volume
		// counts as 0.
		return entry != null ? activity.statsHelper.getStats(clz + entry.getPath()).size : 0L;
	}

	/**
	 * Used bytes (total minus free) minus audio, video, image and doc, which leaves the rest on
	 * that volume.
	 */
	private long otherSize(FileEntry entry) {
		return entry.getTime() - entry.getSize() - audioSize(entry) - videoSize(entry) - imageSize(entry)
				- docSize(entry);
	}

	/**
	 * Sums the sizes of path/package directories that exist. An empty path, or a null or empty
	 * list, gives 0.
	 */
	private long appsSize(String str, List list) {
		long paramString2 = 0L;
		if ((!TextUtils.isEmpty(str)) && (list != null) && (!list.isEmpty())) {
			Iterator iterator = list.iterator();
			paramString2 = 0L;
			while (iterator.hasNext()) {
				ApplicationInfo applicationInfo = (ApplicationInfo) iterator.next();
				File localFile = new File(str + File.separator + applicationInfo.packageName);
				if (localFile.exists()) {
					paramString2 = FileUtils.sizeOf(localFile) + paramString2;
				}
			}
		}
		return paramString2;
	}

	private FileEntry createStorage(String paramString1, String paramString2) {
		StorageStats localStorageStats = new StorageStats(paramString2);
		long l1 = localStorageStats.getBlockSize();
		long l2 = localStorageStats.getBlockCount();
		long l3 = localStorageStats.getAvailableBlocks();
		FileEntry localEntry = new FileEntry();
		// time holds total bytes and size holds free bytes. For example, 4096-byte blocks with
		// 1000 total and 250 free give 4,096,000 total and 1,024,000 free.
		localEntry.setTime(l2 * l1);
		localEntry.setSize(l3 * l1);
		localEntry.setPath(paramString2);
		localEntry.setName(paramString1);
		return localEntry;
	}

	private long audioSize(FileEntry entry) {
		return sizeInStorage(FileCategory.Audio, entry);
	}

	private long videoSize(FileEntry entry) {
		return sizeInStorage(FileCategory.Video, entry);
	}

	private long imageSize(FileEntry entry) {
		return sizeInStorage(FileCategory.Image, entry);
	}

	private long docSize(FileEntry entry) {
		return sizeInStorage(FileCategory.Doc, entry);
	}

	protected Void scanStorage(Void... params) {
		try {
			String sdPath = StorageUtils.getBestStoragePath();
			if (!TextUtils.isEmpty(sdPath)) {
				sdStorage = createStorage("sd", sdPath);
				// A volume reporting no capacity is dropped.
				if (sdStorage.getTime() <= 0L) {
					sdStorage = null;
				}
			}
			String extPath = StorageUtils.getExternalSdPath();
			if ((!TextUtils.isEmpty(extPath)) && (!sdPath.equalsIgnoreCase(extPath))) {
				extStorage = createStorage("ext", extPath);
				// An external volume matching the primary in both total and free bytes is treated
				// as the same volume and dropped.
				if ((extStorage.getTime() <= 0L) || (sdStorage != null) && (sdStorage.getTime() == extStorage.getTime())
						&& (sdStorage.getSize() == extStorage.getSize())) {
					extStorage = null;
				}
			}
			if ((sdStorage != null) || (extStorage != null)) {
				activity.statsHelper.scan();
				// 8192 is GET_UNINSTALLED_PACKAGES, so data directories of uninstalled apps whose
				// data was kept also count.
				List list = activity.getPackageManager().getInstalledApplications(8192);
				if (!TextUtils.isEmpty(sdPath)) {
					sdAppsSize = appsSize(sdPath + "/Android/data", list);
				}
				if (!TextUtils.isEmpty(extPath)) {
					extAppsSize = appsSize(extPath + "/Android/data", list);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	protected void showResult(Void paramVoid) {
		this.activity.loaded = true;

		long l1 = 0L;
		long l2 = 0L;
		// l1 is total bytes and l2 free bytes, summed over the volumes that remain.
		if (this.sdStorage != null) {
			l1 = 0L + this.sdStorage.getTime();
			l2 = 0L + this.sdStorage.getSize();
		}
		if (this.extStorage != null) {
			l1 += this.extStorage.getTime();
			l2 += this.extStorage.getSize();
		}

		long l3 = sizeOfCategory(FileCategory.Audio);
		this.activity.audioCircle.updateProgress(this.activity.formatSizeText(l3),
				this.activity.percentOf(l3, l1));
		long l4 = sizeOfCategory(FileCategory.Video);
		this.activity.videoCircle.updateProgress(this.activity.formatSizeText(l4),
				this.activity.percentOf(l4, l1));
		long l5 = sizeOfCategory(FileCategory.Image);
		this.activity.imageCircle.updateProgress(this.activity.formatSizeText(l5),
				this.activity.percentOf(l5, l1));
		long l6 = sizeOfCategory(FileCategory.Doc);
		this.activity.documentCircle.updateProgress(this.activity.formatSizeText(l6),
				this.activity.percentOf(l6, l1));
		this.activity.appCircle.updateProgress(this.activity.formatSizeText(this.sdAppsSize + this.extAppsSize),
				this.activity.percentOf(this.sdAppsSize + this.extAppsSize, l1));
		// What is left after free space and the four categories. App data is not subtracted here,
		// unlike in the per-volume charts.
		long l7 = l1 - l2 - l3 - l4 - l5 - l6;
		this.activity.systemCircle.updateProgress(this.activity.formatSizeText(l7),
				this.activity.percentOf(l7, l1));
		if (this.sdStorage != null) {
			this.activity.totalText.setText(R.string.mm_storage_total);
			this.activity.usedText.setText(this.activity.formatFileSize(this.sdStorage.getTime() - this.sdStorage.getSize())
					+ "/" + this.activity.formatFileSize(this.sdStorage.getTime()));
			// This "other" also excludes app data, so the chart's parts add up to the used space.
			long l8 = otherSize(this.sdStorage) - this.sdAppsSize;

			this.activity.usageChart.setSizes(this.sdStorage.getTime(), this.sdAppsSize, imageSize(this.sdStorage),
					audioSize(this.sdStorage), videoSize(this.sdStorage), docSize(this.sdStorage), l8);
			this.activity.cookiePanel.setVisibility(View.VISIBLE);
		}
		if (this.extStorage != null) {
			this.activity.freeText.setText(R.string.mm_storage_used);
			this.activity.percentText.setText(this.activity.formatFileSize(this.extStorage.getTime()
					- this.extStorage.getSize())
					+ "/" + this.activity.formatFileSize(this.extStorage.getTime()));
			long l9 = otherSize(this.extStorage) - this.extAppsSize;
			this.activity.trendChart.setSizes(this.extStorage.getTime(), this.extAppsSize, imageSize(this.extStorage),
					audioSize(this.extStorage), videoSize(this.extStorage), docSize(this.extStorage), l9);
			this.activity.cachePanel.setVisibility(View.VISIBLE);
		}
		// Once any volume is measured, the top panel is hidden (8 is GONE) and the result panels
		// are shown.
		if ((this.sdStorage != null) || (this.extStorage != null)) {
			this.activity.topPanel.setVisibility(View.GONE);
			this.activity.bookmarkPanel.setVisibility(View.VISIBLE);
			this.activity.historyPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// execute() on the raw task passes an Object[], which cannot be cast to Void[].
		return scanStorage();
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Void) result);
	}
}
