/*
 * Locates primary and secondary storage and reports their sizes. getSdCardPath compares the
 * mounted external path with a second card path from findExtSdCardPath, which checks
 * /storage/extSdCard and then parses the output of the mount command. buildStorageInfo turns
 * StorageStats block counts into total and available bytes on a RangeInfo, with the path as its
 * start text. formatSize renders byte counts for display.
 */
package com.ralralia.clean.lite.f;

import android.os.Environment;
import android.text.TextUtils;

import com.ralralia.clean.lite.func.appscan.RangeInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

public class StoragePaths {

	/**
	 * 外部存储 文件路径
	 */
	public static String getExternalStoragePath() {
		// Returns the primary external path whether or not it is mounted, unlike
		// getMountedExternalPath.
		return Environment.getExternalStorageDirectory().getPath();

	}

	public static String formatSize(long size) {
		// The pattern #.00 keeps two decimals, so 1023 gives 1023.00B, 1536 gives 1.50KB and
		// 3221225472 gives 3.00GB; zero is handled separately as 0B.
		DecimalFormat format = new DecimalFormat("#.00");

		String unitSizeString = "0B";
		if (size != 0) {
			if (size < 1024L) {
				unitSizeString = format.format((double) size) + "B";
			} else if (size < 1024L * 1024L) {
				unitSizeString = format.format((double) size / 1024) + "KB";
			} else if (size < 1024L * 1024L * 1024L) {
				unitSizeString = format.format((double) size / (1024 * 1024)) + "MB";
			} else {
				unitSizeString = format.format((double) size / (1024 * 1024 * 1024)) + "GB";
			}
		}
		return unitSizeString;
	}

	/**
	 * 判断sd保存卡是否可用
	 * 
	 * @param extName 外部存储卡目录
	 * @param savePath 保存卡位置
	 */
	public static boolean isUsableStorage(String extName, String savePath) {
		if (TextUtils.isEmpty(savePath)) {
			return false;
		}
		// 如果与外部卡相同
		if (savePath.equalsIgnoreCase(extName)) {
			return false;
		}
		// getStart is the card's total bytes; it is 0 only when StatFs could not be created,
		// because an empty or missing path falls back to the data directory.
		if (getSdCardStorageInfo().getStart() <= 0L) {
			return false;
		}
		return true;
	}

	public static RangeInfo getExternalStorageInfo() {
		return buildStorageInfo("", getExternalStoragePath());
	}

	private static RangeInfo buildStorageInfo(String tag, String path) {
		StorageStats stats = new StorageStats(path);

		long blockSize = stats.getBlockSize();
		long blockCount = stats.getBlockCount();
		long avaliableCount = stats.getAvailableBlocks();

		RangeInfo rangeInfo = new RangeInfo();

		// Bytes are block count times block size, for example 1000 blocks of 4096 bytes give
		// 4096000; start holds the total and end the available bytes, both 0 when StatFs failed.
		rangeInfo.setStart(blockCount * blockSize);
		rangeInfo.setEnd(avaliableCount * blockSize);

		rangeInfo.setStartText(path);
		// Both callers in this class pass an empty tag.
		rangeInfo.setEndText(tag);

		return rangeInfo;
	}

	/**
	 * 获取sdcard卡信息
	 */

	public static RangeInfo getSdCardStorageInfo() {
		return buildStorageInfo("", getSdCardPath());
	}

	/**
	 * 获取 sdcard卡路径
	 * 
	 * @return 返回sdcard路径
	 */

	public static String getSdCardPath() {
		String path = "";
		String extPath = getMountedExternalPath();
		String sdPath = findExtSdCardPath();
		// Equal paths mean there is no distinct second card, which also covers unmounted storage,
		// where both helpers return empty; otherwise a primary path ending in ard1 is taken as the
		// card itself, and any other primary path yields findExtSdCardPath's result.
		if (extPath.equalsIgnoreCase(sdPath)) {
			path = "";
		} else {
			if (extPath.endsWith("ard1")) {
				path = extPath;
			} else {
				path = sdPath;
			}
		}
		return path;
	}

	/**
	 * 获取外部存储路径
	 */

	public static String getMountedExternalPath() {
		String ret = "";
		// Any state other than mounted, such as read-only or removed media, gives an empty string.
		if ("mounted".equalsIgnoreCase(Environment.getExternalStorageState())) {
			ret = Environment.getExternalStorageDirectory().getPath();
		}
		return ret;
	}

	/**
	 * 找出第二张卡位置
	 */
	public static String findExtSdCardPath() {
		String storage = "";
		if ("mounted".equalsIgnoreCase(Environment.getExternalStorageState())) {
			String mPath = getMountedExternalPath();
			// If the primary path lies under a storage directory, /storage/extSdCard is returned
			// at once when it exists; otherwise it stays as a fallback that the mount scan can
			// replace.
			if (mPath.contains("storage")) {
				File sandisk = new File("/storage/extSdCard");
				if (sandisk.exists()) {
					storage = "/storage/extSdCard";
					return storage;
				}
				storage = "/storage/extSdCard";
			}
			try {
				// 通过shell命令获取和解析出sandisk。
				Process process = Runtime.getRuntime().exec("mount");
				InputStream is = process.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String line = null;
				String[] names = null;
				while ((line = br.readLine()) != null) {
					if (line.contains("secure") || line.contains("asec")) {
						continue;
					}
					if (line.contains("fat")) {// TF card
						names = line.split(" ");
						if (names != null && names.length > 1) {
							String info = names[1];
							storage = info;
							// A line such as dev /mnt/extcard vfat rw stops the scan with
							// /mnt/extcard, because it differs from the primary path and contains
							// card; without such a line the last fat or fuse mount point seen is
							// kept.
							if (!mPath.equalsIgnoreCase(info) && info.toLowerCase().contains("card")) {
								break;
							}
						}
					} else if (line.contains("fuse")) {
						names = line.split(" ");
						if (names != null && names.length > 1) {
							storage = names[1];
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A candidate that does not exist on disk is dropped, so a mounted state yields either
			// an existing path or an empty string.
			if (!storage.equalsIgnoreCase("") && !new File(storage).exists()) {
				storage = "";
			}
		}
		return storage;

	}
}
