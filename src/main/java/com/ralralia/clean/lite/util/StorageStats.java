/*
 * Wraps StatFs for a path and uses the data directory when the path does not exist. If StatFs
 * rejects the path with IllegalArgumentException, all three getters return 0.
 */
package com.ralralia.clean.lite.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageStats {
	private StatFs stats;

	public StorageStats(String path) {
		File file = new File(path);
		if (!file.exists()) {
			path = Environment.getDataDirectory().getAbsolutePath();
		}
		try {
			stats = new StatFs(path);
		} catch (IllegalArgumentException e) {
			stats = null;
		}
	}

	public long getBlockSize() {
		return stats == null ? 0l : stats.getBlockSize();
	}

	public long getAvailableBlocks() {
		return stats == null ? 0l : stats.getAvailableBlocks();
	}

	public long getBlockCount() {
		return stats == null ? 0l : stats.getBlockCount();
	}
}
