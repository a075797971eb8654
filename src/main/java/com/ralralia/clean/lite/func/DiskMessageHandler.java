/*
 * Runs on the handler's thread and turns scan messages, told apart by arg1, into updates of the
 * activity's storage view. Code 1 shows the path being scanned. Code 2 arrives after
 * DiskPrepareThread has written a full scan to the database. Code 3 arrives after DiskScanThread
 * has reloaded the saved results. Both later codes redraw the charts from the static category
 * sizes in DiskActivity.
 */
package com.ralralia.clean.lite.func;

import android.os.Handler;
import android.os.Message;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;

class DiskMessageHandler extends Handler {

	final DiskActivity activity;

	DiskMessageHandler(DiskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// msg.obj must be non-null for this code, because toString is called on it.
		if (msg.arg1 == 1) {
			this.activity.storageInfoView.setScanFilePath(msg.obj.toString());
		} else if (msg.arg1 == 2) {
			this.activity.startSizeCalculation();
			this.activity.storageInfoView.setScanFilePath(this.activity.fileCount + this.activity.getString(R.string.disk_scan_item_text));
			this.activity.storageInfoView.hideProgress();
			this.activity.storageInfoView.resetCharts();
			// Argument order matters: the view takes image, video, audio, docs, apps, others, total,
			// so videoSize comes before audioSize and appsSize before otherSize.
			this.activity.storageInfoView.setStorageInfo(this.activity, DiskActivity.imageSize,
					DiskActivity.videoSize, DiskActivity.audioSize, DiskActivity.documentSize,
					DiskActivity.appsSize, DiskActivity.otherSize, this.activity.sysTotalSpace,
					DiskActivity.imageSdSize, DiskActivity.videoSdSize,
					DiskActivity.audioSdSize, DiskActivity.documentSdSize, DiskActivity.appsSdSize,
					DiskActivity.otherSdSize, this.activity.sdTotalSpace);
			this.activity.updateCategoryViews();

			// Used bytes are total minus free for each volume; for example, 64 GB total and 20 GB
			// free gives 44 GB.
			BaseApplication.phoneUsedBytes = this.activity.sysTotalSpace - this.activity.sysFreeSpace;
			BaseApplication.sdUsedBytes = this.activity.sdTotalSpace - this.activity.sdFreeSpace;
			this.activity.storageInfoView.hideLoadingDelayed();

		} else if (msg.arg1 == 3) {
			// Marks the saved results as loaded; unlike code 2, this path does not hide the
			// progress or the loading view.
			this.activity.scanned = true;
			this.activity.storageInfoView.resetCharts();
			this.activity.storageInfoView.setStorageInfo(this.activity, DiskActivity.imageSize,
					DiskActivity.videoSize, DiskActivity.audioSize, DiskActivity.documentSize,
					DiskActivity.appsSize, DiskActivity.otherSize, this.activity.sysTotalSpace,
					DiskActivity.imageSdSize, DiskActivity.videoSdSize,
					DiskActivity.audioSdSize, DiskActivity.documentSdSize, DiskActivity.appsSdSize,
					DiskActivity.otherSdSize, this.activity.sdTotalSpace);
			this.activity.updateCategoryViews();
		}

	}
}
