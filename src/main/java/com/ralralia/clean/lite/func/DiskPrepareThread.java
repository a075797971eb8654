/*
 * Background job that scans the internal root and, when StoragePaths accepts it, the SD card path.
 * It then rewrites the stored tables with the results and posts code 2 to the activity's handler.
 * A failed scan is printed and skipped, so the database is rewritten even after a partial scan.
 */
package com.ralralia.clean.lite.func;

import android.os.Message;

import com.ralralia.clean.lite.f.StoragePaths;

import java.util.Date;

class DiskPrepareThread extends Thread {

	final DiskActivity activity;

	DiskPrepareThread(DiskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Date startTime = new Date();
		this.activity.loadInstalledApps();

		try {
			this.activity.scanDirectory(this.activity.rootPath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (StoragePaths.isUsableStorage(this.activity.rootPath, this.activity.sdPath)) {
			try {
				this.activity.scanDirectory(this.activity.sdPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Date endTime = new Date();

		// let the scan take at least five seconds
		try {
			long diff = (endTime.getTime() - startTime.getTime());
			// Example: a 1.2 s scan sleeps 3.8 s more; a scan of 5 s or longer does not sleep.
			if (diff <= 5000) {
				sleep(5000 - diff);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		this.activity.storageDao.resetTables();
		this.activity.storageDao.insertFiles(this.activity.scannedFiles);
		this.activity.storageDao.insertApps(this.activity.installedApps);
		this.activity.storageDao.insertAppFiles(this.activity.appFolders);
		Message msg = new Message();
		msg.arg1 = 2;
		this.activity.handler.sendMessage(msg);
	}

}
