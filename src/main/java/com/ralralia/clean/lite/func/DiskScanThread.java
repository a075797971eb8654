/*
 * Rebuilds the per-category totals and file lists from the stored scan results without scanning
 * the disk again. It zeroes the static fields of DiskActivity, reads apps, app folders and files
 * from the DAO, and sorts each file into image, audio, video, document or other by MIME type. It
 * then derives the unaccounted remainder, publishes the lists to BaseApplication and posts code 3
 * to the handler. Because the totals and lists are static, every DiskActivity instance shares
 * them, and the handler reads them after the message arrives.
 */
package com.ralralia.clean.lite.func;

import android.os.Message;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.func.appscan.FileInfo;
import com.ralralia.clean.lite.f.FileCategories;

import java.util.ArrayList;

class DiskScanThread extends Thread {

	final DiskActivity activity;

	DiskScanThread(DiskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Every total and list is reset first, so a repeated run does not add onto the previous
		// results.
		DiskActivity.imageSize = 0;
		DiskActivity.audioSize = 0;
		DiskActivity.videoSize = 0;
		DiskActivity.documentSize = 0;
		DiskActivity.appsSize = 0;
		DiskActivity.otherSize = 0;
		DiskActivity.imageSdSize = 0;
		DiskActivity.audioSdSize = 0;
		DiskActivity.videoSdSize = 0;
		DiskActivity.documentSdSize = 0;
		DiskActivity.appsSdSize = 0;
		DiskActivity.otherSdSize = 0;
		// New lists are created rather than cleared, so a reference kept from an earlier run still
		// holds the old contents.
		DiskActivity.imageFiles = new ArrayList<FileInfo>();
		DiskActivity.audioFiles = new ArrayList<FileInfo>();
		DiskActivity.videoFiles = new ArrayList<FileInfo>();
		DiskActivity.documentFiles = new ArrayList<FileInfo>();
		DiskActivity.otherFiles = new ArrayList<FileInfo>();

		this.activity.appItems = this.activity.storageDao.getAppList();

		this.activity.savedAppFolders = this.activity.storageDao.getAppFileList();

		this.activity.computeCategorySizes();

		this.activity.fileItems = this.activity.storageDao.getFileList();

		// If any of the three loads returns null, the thread ends without publishing anything, and
		// no message reaches the handler.
		if (this.activity.appItems == null || this.activity.savedAppFolders == null || this.activity.fileItems == null) {
			return;
		}

		if (this.activity.fileItems != null) {

			// files under the SD card path count towards the SD sizes, the rest towards the system
			// sizes; with no SD card path every file counts towards the system sizes
			for (int n = 0; n < this.activity.fileItems.size(); n++) {
				// Categories are tested in the order image, audio, video, document, so a MIME type
				// found in more than one set lands in the first. A type found in none goes to
				// otherFiles without adding to any total.
				if (FileCategories.imageTypes.contains(this.activity.fileItems.get(n).getMimeType())) {

					// getName() is compared as a full path: a file counts as SD only if it starts
					// with sdPath. The length test runs before substring so that shorter names
					// cannot throw. Example: sdPath /storage/ABCD with name /storage/ABCD/a.jpg
					// goes to imageSdSize.
					if (this.activity.sdPath.length() > 0 && this.activity.fileItems.get(n).getName().length() >= this.activity.sdPath.length()
							&& this.activity.fileItems.get(n).getName().substring(0, this.activity.sdPath.length())
									.equals(this.activity.sdPath)) {
						DiskActivity.imageSdSize += this.activity.fileItems.get(n).getModified();
					}else {						
						DiskActivity.imageSize += this.activity.fileItems.get(n).getModified();
					}
					DiskActivity.imageFiles.add(this.activity.fileItems.get(n));

				} else if (FileCategories.audioTypes.contains(this.activity.fileItems.get(n).getMimeType())) {

					if (this.activity.sdPath.length() > 0 && this.activity.fileItems.get(n).getName().length() >= this.activity.sdPath.length()
							&& this.activity.fileItems.get(n).getName().substring(0, this.activity.sdPath.length())
									.equals(this.activity.sdPath)) {
						DiskActivity.audioSdSize += this.activity.fileItems.get(n).getModified();
					}else {						
						DiskActivity.audioSize += this.activity.fileItems.get(n).getModified();
					}
					DiskActivity.audioFiles.add(this.activity.fileItems.get(n));
				} else if (FileCategories.videoTypes.contains(this.activity.fileItems.get(n).getMimeType())) {

					if (this.activity.sdPath.length() > 0 && this.activity.fileItems.get(n).getName().length() >= this.activity.sdPath.length()
							&& this.activity.fileItems.get(n).getName().substring(0, this.activity.sdPath.length())
									.equals(this.activity.sdPath)) {
						DiskActivity.videoSdSize += this.activity.fileItems.get(n).getModified();
					}else {						
						DiskActivity.videoSize += this.activity.fileItems.get(n).getModified();
					}
					DiskActivity.videoFiles.add(this.activity.fileItems.get(n));
				} else if (FileCategories.documentTypes.contains(this.activity.fileItems.get(n).getMimeType())) {

					if (this.activity.sdPath.length() > 0 && this.activity.fileItems.get(n).getName().length() >= this.activity.sdPath.length()
							&& this.activity.fileItems.get(n).getName().substring(0, this.activity.sdPath.length())
									.equals(this.activity.sdPath)) {
						DiskActivity.documentSdSize += this.activity.fileItems.get(n).getModified();
					}else {						
						DiskActivity.documentSize += this.activity.fileItems.get(n).getModified();
					}
					DiskActivity.documentFiles.add(this.activity.fileItems.get(n));
				} else {
					// Other files are only collected here; otherSize comes from the remainder
					// below.
					DiskActivity.otherFiles.add(this.activity.fileItems.get(n));
				}
			}

			// The remainder is only computed when some category is non-zero; otherwise otherSize
			// keeps the 0 set above. Example: total 100, free 40, categories 38 gives otherSize
			// 22.
			if ((DiskActivity.imageSize + DiskActivity.audioSize + DiskActivity.videoSize
					+ DiskActivity.documentSize + DiskActivity.appsSize) != 0) {
				DiskActivity.otherSize = this.activity.sysTotalSpace - this.activity.sysFreeSpace
						- DiskActivity.imageSize - DiskActivity.audioSize - DiskActivity.videoSize
						- DiskActivity.documentSize - DiskActivity.appsSize;
				// The SD remainder uses the same guard, and that guard tests only the system
				// totals.
				DiskActivity.otherSdSize = this.activity.sdTotalSpace - this.activity.sdFreeSpace
						- DiskActivity.imageSdSize - DiskActivity.audioSdSize
						- DiskActivity.videoSdSize - DiskActivity.documentSdSize
						- DiskActivity.appsSdSize;
			}
		}

		// The same list objects are stored in BaseApplication, so both classes share them rather
		// than copies.
		BaseApplication.installedApps = this.activity.appItems;
		BaseApplication.appFolders = this.activity.savedAppFolders;
		BaseApplication.imageFiles = DiskActivity.imageFiles;
		BaseApplication.audioFiles = DiskActivity.audioFiles;
		BaseApplication.videoFiles = DiskActivity.videoFiles;
		BaseApplication.documentFiles = DiskActivity.documentFiles;
		BaseApplication.otherFiles = DiskActivity.otherFiles;

		BaseApplication.phoneUsedBytes = this.activity.sysTotalSpace - this.activity.sysFreeSpace;
		BaseApplication.sdUsedBytes = this.activity.sdTotalSpace - this.activity.sdFreeSpace;
		Message msg = new Message();
		// Code 3 makes DiskMessageHandler redraw the charts without hiding progress.
		msg.arg1 = 3;
		this.activity.handler.sendMessage(msg);

	}
}
