/*
 * Measures storage for BrowserActivity in the background and fills its usage circles, charts and
 * texts on the UI thread. scanStorage finds up to two volumes, the best storage path and an
 * external SD path, each kept as a FileEntry whose time field holds total bytes and whose size
 * field holds free bytes; a second volume matching the first in both figures is dropped. It then
 * runs the activity's statsHelper scan, whose per-category results are looked up by category plus
 * volume path, and sums app data folders under Android/data. showResult reads the fields
 * scanStorage set, relying on onPostExecute running after doInBackground.
 */
package com.ralralia.clean.lite.func;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
 * Raw AsyncTask: parameters and result are untyped, and the result is null on every path.
 */
class StorageSizeTask extends AsyncTask {
	final BrowserActivity activity;
	/**
	 * Byte totals of app data folders per volume path; they stay 0 when the path is empty or no
	 * volume remains.
	 */
	long sdAppsSize;
	long extAppsSize;
	/**
	 * Each stays null when its volume is absent, reports zero total or is dropped as a duplicate.
	 */
	FileEntry sdStorage = null;
	FileEntry extStorage = null;

	StorageSizeTask(BrowserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sums a category over both volumes; an absent volume adds 0.
	 */
	private long sizeOfCategory(FileCategory clz) {
		return sizeInStorage(clz, sdStorage) + sizeInStorage(clz, extStorage);
	}

	private long sizeInStorage(FileCategory clz, FileEntry entry) {
		// Stats are keyed by the category's string form followed by the volume path.
		return entry != null ? activity.statsHelper.getStats(clz + entry.getPath()).size : 0L;
	}

	private long otherSize(FileEntry entry) {
		// Total minus free minus the four categories; e.g. 64 GB total, 20 GB free and 10 GB of
		// categories give 34 GB, from which callers subtract app data.
		return entry.getTime() - entry.getSize() - audioSize(entry) - videoSize(entry) - imageSize(entry)
				- docSize(entry);
	}

	/**
	 * Adds the size of dir/packageName for each app whose folder exists; an empty dir or a null or
	 * empty list gives 0. E.g. folders of 5 MB and 3 MB plus one app without a folder give 8 MB.
	 */
	private long appsSize(String dir, List list) {
		long total = 0L;
		if ((!TextUtils.isEmpty(dir)) && (list != null) && (!list.isEmpty())) {
			Iterator iterator = list.iterator();
			total = 0L;
			while (iterator.hasNext()) {
				ApplicationInfo applicationInfo = (ApplicationInfo) iterator.next();
				File appDir = new File(dir + File.separator + applicationInfo.packageName);
				if (appDir.exists()) {
					total = FileUtils.sizeOf(appDir) + total;
				}
			}
		}
		return total;
	}

	/**
	 * Total bytes are blockCount times blockSize and free bytes availableBlocks times blockSize;
	 * e.g. 1,000,000 blocks of 4096 bytes give 4,096,000,000 total bytes.
	 */
	private FileEntry createStorage(String name, String path) {
		StorageStats stats = new StorageStats(path);
		long blockSize = stats.getBlockSize();
		long blockCount = stats.getBlockCount();
		long freeBlocks = stats.getAvailableBlocks();
		FileEntry entry = new FileEntry();
		entry.setTime(blockCount * blockSize);
		entry.setSize(freeBlocks * blockSize);
		entry.setPath(path);
		entry.setName(name);
		return entry;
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

	/**
	 * Runs on the background thread; any exception is printed and keeps whatever fields were
	 * already set, so showResult draws the partial results.
	 */
	protected Void scanStorage(Void... params) {
		try {
			String sdPath = StorageUtils.getBestStoragePath();
			if (!TextUtils.isEmpty(sdPath)) {
				sdStorage = createStorage("sd", sdPath);
				// A volume reporting zero total is treated as absent.
				if (sdStorage.getTime() <= 0L) {
					sdStorage = null;
				}
			}
			String extPath = StorageUtils.getExternalSdPath();
			// Skipped when the external path equals the main one ignoring case.
			if ((!TextUtils.isEmpty(extPath)) && (!sdPath.equalsIgnoreCase(extPath))) {
				extStorage = createStorage("ext", extPath);
				// Dropped when it reports zero total, or when both its total and free bytes equal
				// the main volume's, so the same figures are not summed twice in showResult.
				if ((extStorage.getTime() <= 0L) || (sdStorage != null) && (sdStorage.getTime() == extStorage.getTime())
						&& (sdStorage.getSize() == extStorage.getSize())) {
					extStorage = null;
				}
			}
			// The category scan and app sizing run only when at least one volume remains.
			if ((sdStorage != null) || (extStorage != null)) {
				activity.statsHelper.scan();
				// With GET_UNINSTALLED_PACKAGES, data directories of uninstalled apps whose data
				// was kept also count.
				List list = activity.getPackageManager().getInstalledApplications(
						PackageManager.GET_UNINSTALLED_PACKAGES);
				// App sizes are computed for each non-empty path, including a path whose volume
				// was dropped above.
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

	/**
	 * Runs on the UI thread after scanStorage; loaded is set first, so it is true even when no
	 * volume was found.
	 */
	protected void showResult(Void paramVoid) {
		this.activity.loaded = true;

		long totalBytes = 0L;
		long freeBytes = 0L;
		// Total and free bytes are summed over the volumes that remain.
		if (this.sdStorage != null) {
			totalBytes = 0L + this.sdStorage.getTime();
			freeBytes = 0L + this.sdStorage.getSize();
		}
		if (this.extStorage != null) {
			totalBytes += this.extStorage.getTime();
			freeBytes += this.extStorage.getSize();
		}

		// Each circle shows a formatted size and its share, computed by the activity's percentOf,
		// of the total across both volumes.
		long audioBytes = sizeOfCategory(FileCategory.Audio);
		this.activity.audioCircle.updateProgress(this.activity.formatSizeText(audioBytes),
				this.activity.percentOf(audioBytes, totalBytes));
		long videoBytes = sizeOfCategory(FileCategory.Video);
		this.activity.videoCircle.updateProgress(this.activity.formatSizeText(videoBytes),
				this.activity.percentOf(videoBytes, totalBytes));
		long imageBytes = sizeOfCategory(FileCategory.Image);
		this.activity.imageCircle.updateProgress(this.activity.formatSizeText(imageBytes),
				this.activity.percentOf(imageBytes, totalBytes));
		long docBytes = sizeOfCategory(FileCategory.Doc);
		this.activity.documentCircle.updateProgress(this.activity.formatSizeText(docBytes),
				this.activity.percentOf(docBytes, totalBytes));
		// The app circle uses the two volumes' app data sizes added together.
		this.activity.appCircle.updateProgress(this.activity.formatSizeText(this.sdAppsSize + this.extAppsSize),
				this.activity.percentOf(this.sdAppsSize + this.extAppsSize, totalBytes));
		// Used space left after the four categories, with app data not taken out, unlike the
		// per-volume other figure; e.g. 64 GB total, 20 GB free and 10 GB of categories give 34
		// GB.
		long systemBytes = totalBytes - freeBytes - audioBytes - videoBytes - imageBytes - docBytes;
		this.activity.systemCircle.updateProgress(this.activity.formatSizeText(systemBytes),
				this.activity.percentOf(systemBytes, totalBytes));
		// The main volume fills the used/total text and the usage chart, whose other slice also
		// excludes app data, then shows its panel.
		if (this.sdStorage != null) {
			this.activity.totalText.setText(R.string.mm_storage_total);
			this.activity.usedText.setText(this.activity.formatFileSize(this.sdStorage.getTime() - this.sdStorage.getSize())
					+ "/" + this.activity.formatFileSize(this.sdStorage.getTime()));
			long sdOtherBytes = otherSize(this.sdStorage) - this.sdAppsSize;

			this.activity.usageChart.setSizes(this.sdStorage.getTime(), this.sdAppsSize, imageSize(this.sdStorage),
					audioSize(this.sdStorage), videoSize(this.sdStorage), docSize(this.sdStorage), sdOtherBytes);
			this.activity.cookiePanel.setVisibility(View.VISIBLE);
		}
		// The second volume fills freeText, percentText and trendChart the same way.
		if (this.extStorage != null) {
			this.activity.freeText.setText(R.string.mm_storage_used);
			this.activity.percentText.setText(this.activity.formatFileSize(this.extStorage.getTime()
					- this.extStorage.getSize())
					+ "/" + this.activity.formatFileSize(this.extStorage.getTime()));
			long extOtherBytes = otherSize(this.extStorage) - this.extAppsSize;
			this.activity.trendChart.setSizes(this.extStorage.getTime(), this.extAppsSize, imageSize(this.extStorage),
					audioSize(this.extStorage), videoSize(this.extStorage), docSize(this.extStorage), extOtherBytes);
			this.activity.cachePanel.setVisibility(View.VISIBLE);
		}
		// With any volume present the top panel is hidden and the two lower panels shown.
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
