package com.ralralia.clean.lite.func;

import android.os.Message;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.func.appscan.FileInfo;
import com.ralralia.clean.lite.f.FileCategories;

import java.util.ArrayList;

/**
 * Splits the saved file list into image, audio, video, document and other files. It accumulates
 * per-category totals for the system and SD paths, publishes them, and posts arg1 3.
 */
class DiskScanThread extends Thread {

	final DiskActivity activity;

	DiskScanThread(DiskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The totals are static and grow by +=, so they must be zeroed first or a second run would
		// double them.
		DiskActivity.category0Size = 0;
		DiskActivity.category1Size = 0;
		DiskActivity.category2Size = 0;
		DiskActivity.category3Size = 0;
		DiskActivity.category5Size = 0;
		DiskActivity.category4Size = 0;
		DiskActivity.category0CacheSize = 0;
		DiskActivity.category1CacheSize = 0;
		DiskActivity.category2CacheSize = 0;
		DiskActivity.category3CacheSize = 0;
		DiskActivity.appCacheSize = 0;
		DiskActivity.category4CacheSize = 0;
		DiskActivity.imageFiles = new ArrayList<FileInfo>();
		DiskActivity.audioFiles = new ArrayList<FileInfo>();
		DiskActivity.videoFiles = new ArrayList<FileInfo>();
		DiskActivity.documentFiles = new ArrayList<FileInfo>();
		DiskActivity.otherFiles = new ArrayList<FileInfo>();

		this.activity.appItems = new ArrayList<>();
		this.activity.appItems = this.activity.statsHelper.getAppList();

		this.activity.cacheEntries = this.activity.statsHelper.getAppFileList();

		this.activity.computeCategorySizes();

		this.activity.fileItems = new ArrayList<FileInfo>();
		this.activity.fileItems = this.activity.statsHelper.getFileList();

		// If any list is missing, the thread returns without posting a message, so the handler
		// never sees arg1 3.
		if (this.activity.appItems == null || this.activity.cacheEntries == null || this.activity.fileItems == null) {
			return;
		}

		if (this.activity.fileItems != null) {

			// files under the SD card path count towards the SD sizes, the rest towards the system
			// sizes; with no SD card path every file counts towards the system sizes
			for (int n = 0; n < this.activity.fileItems.size(); n++) {
				if (FileCategories.imageTypes.contains(this.activity.fileItems.get(n).getMimeType())) {

					// The length check comes first so substring cannot throw on names shorter than
					// sdPath.
					if (this.activity.sdPath.length() > 0 && this.activity.fileItems.get(n).getName().length() >= this.activity.sdPath.length()
							&& this.activity.fileItems.get(n).getName().substring(0, this.activity.sdPath.length())
									.equals(this.activity.sdPath)) {
						DiskActivity.category0CacheSize += this.activity.fileItems.get(n).getModified();
					}else {						
						DiskActivity.category0Size += this.activity.fileItems.get(n).getModified();
					}
					DiskActivity.imageFiles.add(this.activity.fileItems.get(n));

				} else if (FileCategories.audioTypes.contains(this.activity.fileItems.get(n).getMimeType())) {

					if (this.activity.sdPath.length() > 0 && this.activity.fileItems.get(n).getName().length() >= this.activity.sdPath.length()
							&& this.activity.fileItems.get(n).getName().substring(0, this.activity.sdPath.length())
									.equals(this.activity.sdPath)) {
						DiskActivity.category1CacheSize += this.activity.fileItems.get(n).getModified();
					}else {						
						DiskActivity.category1Size += this.activity.fileItems.get(n).getModified();
					}
					DiskActivity.audioFiles.add(this.activity.fileItems.get(n));
				} else if (FileCategories.videoTypes.contains(this.activity.fileItems.get(n).getMimeType())) {

					if (this.activity.sdPath.length() > 0 && this.activity.fileItems.get(n).getName().length() >= this.activity.sdPath.length()
							&& this.activity.fileItems.get(n).getName().substring(0, this.activity.sdPath.length())
									.equals(this.activity.sdPath)) {
						DiskActivity.category2CacheSize += this.activity.fileItems.get(n).getModified();
					}else {						
						DiskActivity.category2Size += this.activity.fileItems.get(n).getModified();
					}
					DiskActivity.videoFiles.add(this.activity.fileItems.get(n));
				} else if (FileCategories.documentTypes.contains(this.activity.fileItems.get(n).getMimeType())) {

					if (this.activity.sdPath.length() > 0 && this.activity.fileItems.get(n).getName().length() >= this.activity.sdPath.length()
							&& this.activity.fileItems.get(n).getName().substring(0, this.activity.sdPath.length())
									.equals(this.activity.sdPath)) {
						DiskActivity.category3CacheSize += this.activity.fileItems.get(n).getModified();
					}else {						
						DiskActivity.category3Size += this.activity.fileItems.get(n).getModified();
					}
					DiskActivity.documentFiles.add(this.activity.fileItems.get(n));
				} else {
					DiskActivity.otherFiles.add(this.activity.fileItems.get(n));
				}
			}

			// The remainder is only computed when some category is non-zero; otherwise category4
			// keeps the 0 set above. Example: total 100, free 40, categories 38 gives category4
			// 22.
			if ((DiskActivity.category0Size + DiskActivity.category1Size + DiskActivity.category2Size
					+ DiskActivity.category3Size + DiskActivity.category5Size) != 0) {
				DiskActivity.category4Size = this.activity.sysTotalSpace - this.activity.sysFreeSpace
						- DiskActivity.category0Size - DiskActivity.category1Size - DiskActivity.category2Size
						- DiskActivity.category3Size - DiskActivity.category5Size;
				DiskActivity.category4CacheSize = this.activity.sdTotalSpace - this.activity.sdFreeSpace
						- DiskActivity.category0CacheSize - DiskActivity.category1CacheSize
						- DiskActivity.category2CacheSize - DiskActivity.category3CacheSize
						- DiskActivity.appCacheSize;
			}
		}

		BaseApplication.appCacheList = this.activity.appItems;
		BaseApplication.sysJunkList = this.activity.cacheEntries;
		BaseApplication.adJunkList = DiskActivity.imageFiles;
		BaseApplication.apkList = DiskActivity.audioFiles;
		BaseApplication.logList = DiskActivity.videoFiles;
		BaseApplication.tempList = DiskActivity.documentFiles;
		BaseApplication.residueList = DiskActivity.otherFiles;

		BaseApplication.cleanedBytes = this.activity.sysTotalSpace - this.activity.sysFreeSpace;
		BaseApplication.totalBytes = this.activity.sdTotalSpace - this.activity.sdFreeSpace;
		Message msg = new Message();
		msg.arg1 = 3;
		this.activity.handler.sendMessage(msg);

	}
}
