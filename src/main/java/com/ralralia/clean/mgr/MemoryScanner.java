package com.ralralia.clean.mgr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.ralralia.clean.biz.SizeInfo;

import java.io.File;

/**
 * Reads the memory and storage figures the old home screen shows.
 */
public class MemoryScanner {
	private final Context context;

	public MemoryScanner(Context context) {
		this.context = context;
	}

	public SizeInfo getMemoryInfo() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return new SizeInfo(info.totalMem, info.availMem);
	}

	/**
	 * The external storage, or the data partition when there is none.
	 */
	public SizeInfo getStorageInfo() {
		File dir = Environment.getExternalStorageDirectory();
		if (dir == null || !dir.exists()) {
			dir = Environment.getDataDirectory();
		}
		try {
			StatFs stat = new StatFs(dir.getPath());
			return new SizeInfo(stat.getBlockCountLong() * stat.getBlockSizeLong(),
					stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
		} catch (IllegalArgumentException e) {
			return new SizeInfo(0, 0);
		}
	}

	/**
	 * How clean the phone is: the free share of memory, whose percent the home screen shows.
	 */
	public SizeInfo getFreeMemoryInfo() {
		return getMemoryInfo();
	}
}
