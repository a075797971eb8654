/*
 * Finds the primary external storage and a removable card path, and deletes, sizes and compares
 * directories. The card lookup checks a fixed path first and then parses the output of the mount
 * command. Partition totals come from StorageStats as block size times block count.
 * isSameDirectory caches positive matches in Prefs under the two paths joined together.
 */
package com.ralralia.clean.lite.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StorageUtils {
	private static String cachedPrimaryPath = null;
	private static String cachedSecondaryPath = null;

	/**
	 * Looks up the primary and the sd card path once before a scan and keeps them.
	 */
	public static void prepare() {
		// Both lookups return "" when external storage is not mounted.
		cachedPrimaryPath = getPrimaryStoragePath();
		cachedSecondaryPath = findSdCardPath();
	}

	/**
	 * Sums file lengths recursively. A plain file as the argument gives 0, because listFiles
	 * returns null for a file.
	 */
	public static long getDirectorySize(File file) {
		long size = 0;
		if (file != null) {
			File[] files = file.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						size += getDirectorySize(files[i]);
					} else {
						size += files[i].length();
					}
				}
			}
		}
		return size;
	}

	public static String getExternalSdPath() {
		String cardPath = "";
		String primaryPath = getPrimaryStoragePath();
		// Assigns the card path and compares it with the primary path in one step; an equal path
		// means there is no separate card, so "" is returned.
		if ((cardPath = findSdCardPath()).equalsIgnoreCase(primaryPath)) {
			cardPath = "";
		} else {
			// A primary path ending in "ard1" is itself taken as the card; for example, primary
			// "/storage/sdcard1" is returned.
			if (primaryPath.endsWith("ard1")) {
				cardPath = primaryPath;
			}
		}
		return cardPath;
	}

	/**
	 * deleteRecursively always returns true, so false here only means an exception, such as a null
	 * path.
	 */
	public static boolean deletePath(String path) {
		boolean isSuccess = false;
		try {
			File file = new File(path);
			isSuccess = deleteRecursively(file);
		} catch (Exception e) {
		}
		return isSuccess;
	}

	public static boolean isExistingSubDirectory(String path, String subPath) {
		if (subPath == null)
			return false;
		// Joins the two parts with exactly one slash when subPath has no leading one.
		if (subPath.startsWith("/")) {
			path += subPath;
		} else {
			path += "/" + subPath;
		}
		return isExistingDirectory(path);
	}

	/**
	 * The opposite choice from getExternalSdPath: returns the primary path unless it ends in
	 * "ard1", in which case the card path is returned.
	 */
	public static String getBestStoragePath() {
		String primaryPath = getPrimaryStoragePath();
		String cardPath = findSdCardPath();
		if (primaryPath.equalsIgnoreCase(cardPath)) {
			return primaryPath;
		}
		if (primaryPath.endsWith("ard1")) {
			return cardPath;
		} else {
			return primaryPath;
		}
	}

	/**
	 * Files are deleted directly; a directory is emptied first and then deleted. A path that does
	 * not exist is left alone. Returns true whatever the delete calls report.
	 */
	public static boolean deleteRecursively(File file) {
		File[] children;
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			children = file.listFiles();
			if (children != null && children.length != 0) {
				for (int i = 0; i < children.length; i++) {
					deleteRecursively(children[i]);
				}
			}
			file.delete();
		}
		return true;
	}

	public static boolean isExistingDirectory(String location) {
		File dir = new File(location);
		if ((!dir.exists()) || (!dir.isDirectory())) {
			return false;
		}
		return true;
	}

	/**
	 * First compares the paths ignoring case, then checks Prefs for a stored match, then compares
	 * the two listings name by name in list() order. Only names are compared, so two empty
	 * directories match. A match is stored under aPath + bPath, so swapping the arguments uses a
	 * different key.
	 */
	public static boolean isSameDirectory(String aPath, String bPath) {

		if (aPath.equalsIgnoreCase(bPath)) {
			return true;
		}
		boolean state = Prefs.getPathState(aPath + bPath) == 1;

		if (state) {
			return true;
		}

		File aDir = new File(aPath);

		if ((!aDir.exists()) || (!aDir.isDirectory())) {
			return false;
		}
		File bDir = new File(bPath);
		if ((!bDir.exists()) || (!bDir.isDirectory())) {
			return false;
		}
		String aList[] = aDir.list();
		String bList[] = bDir.list();
		if (aList != null && bList != null) {
			if (aList.length != bList.length) {
				return false;
			}
			for (int i = 0; i < aList.length; i++) {
				String a = aList[i];
				String b = bList[i];
				if (!a.equalsIgnoreCase(b)) {
					return false;
				}
			}
			Prefs.markMerged(aPath + bPath);
			return true;
		}
		return false;

	}

	public static String findSdCardPath() {
		String state = Environment.getExternalStorageState();
		if (!"mounted".equalsIgnoreCase(state)) {
			return "";
		}

		String primaryPath = getPrimaryStoragePath();
		String result = "";
		// When the primary path contains "storage", an existing /storage/extSdCard is returned
		// without running mount.
		if (primaryPath.contains("storage")) {
			result = "/storage/extSdCard";
			if (new File(result).exists()) {
				return result;
			}
			result = "/storage/extSdCard";
		}

		try {
			java.lang.Process process = Runtime.getRuntime().exec("mount");
			InputStream inputstream = process.getInputStream();
			InputStreamReader inputstreamreader = new InputStreamReader(
					inputstream);
			BufferedReader bufferedreader = new BufferedReader(
					inputstreamreader);
			String line = "";
			String[] temp;
			// Skips lines containing "secure" or "asec". For lines with "fat" it takes the second
			// space-separated field and stops at the first one that differs from the primary path
			// and contains "card". For lines with "fuse" it takes the field but keeps scanning.
			// For example, "/dev/block/vold/179:1 /storage/sdcard1 vfat ..." gives
			// "/storage/sdcard1" and ends the scan.
			while ((line = bufferedreader.readLine()) != null) {
				if (line.contains("secure"))
					continue;
				if (line.contains("asec"))
					continue;
				if (line.contains("fat")) {
					temp = line.split(" ");
					if (temp != null && temp.length > 1) {
						result = temp[1];

						if ((!primaryPath.equalsIgnoreCase(result))
								&& (result.toLowerCase().contains("card"))) {
							break;
						}
					}

				} else if (line.contains("fuse")) {

					temp = line.split(" ");
					if (temp != null && temp.length > 1) {
						result = temp[1];
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The last candidate is kept only if it exists on disk; otherwise the result is "".
		if (!result.equalsIgnoreCase("")) {
			File file = new File(result);
			if (!file.exists()) {
				result = "";
			}
		}
		return result;

	}

	public static String getPrimaryStoragePath() {
		String state = Environment.getExternalStorageState();
		if (!"mounted".equalsIgnoreCase(state)) {
			return "";
		}
		File file = Environment.getExternalStorageDirectory();
		return file.getPath();
	}

	/**
	 * Example: 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes. Both factors are
	 * long, so the product does not overflow int; a failed StatFs gives 0.
	 */
	public static long getDataTotalBytes() {
		String path = getDataPath();
		StorageStats dataStat = new StorageStats(path);
		long blocksize = dataStat.getBlockSize();
		long blockcount = dataStat.getBlockCount();
		return blocksize * blockcount;
	}

	public static long getExternalTotalBytes() {
		// When external storage is unmounted the path is "", which does not exist, so StorageStats
		// falls back to the data directory and its size is reported.
		String path = getPrimaryStoragePath();
		StorageStats dataStat = new StorageStats(path);
		long blocksize = dataStat.getBlockSize();
		long blockcount = dataStat.getBlockCount();
		dataStat.getAvailableBlocks();
		return blocksize * blockcount;
	}

	public static String getDataPath() {
		File file = Environment.getDataDirectory();
		return file.getPath();
	}
}
