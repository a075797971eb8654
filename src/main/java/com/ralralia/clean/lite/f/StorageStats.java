/*
 * Wraps StatFs for a path, falling back to the data directory when the path does not exist, and
 * reports block size, total blocks and available blocks, each 0 if StatFs could not be created.
 */
package com.ralralia.clean.lite.f;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageStats {

	private StatFs statFs;

	public StorageStats(String path) {
		if (!new File(path).exists()) {
			path = Environment.getDataDirectory().getAbsolutePath();
		}
		try {
			statFs = new StatFs(path);
		} catch (IllegalArgumentException e) {
			statFs = null;
		}
	}

	/**
	 * 块大小
	 */
	public long getBlockSize() {
		return statFs == null ? 0 : statFs.getBlockSize();
	}

	/**
	 * 可用块
	 */
	public long getAvailableBlocks() {
		return statFs == null ? 0 : statFs.getAvailableBlocks();
	}

	/**
	 * 总块数
	 */
	public long getBlockCount() {
		return statFs == null ? 0 : statFs.getBlockCount();
	}

}
