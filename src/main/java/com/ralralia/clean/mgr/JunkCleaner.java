package com.ralralia.clean.mgr;

import android.content.Context;
import android.os.Environment;

import com.ralralia.clean.lite.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The home screen's one-tap junk clean: the cache folders of this app and of every app under
 * the external storage's Android/data. prepare lists them, start measures them and clean deletes
 * their content.
 */
public class JunkCleaner {

	public interface CleanCallback {
		void onCleaned(int count, long size);
	}

	public interface ScanCallback {
		void onFound(String path, long size);
	}

	private final Context context;
	private final CleanCallback cleanCallback;
	private final ScanCallback scanCallback;
	private final ArrayList<File> folders = new ArrayList<File>();
	private int count;
	private long size;

	public JunkCleaner(Context context, CleanCallback cleanCallback, ScanCallback scanCallback) {
		this.context = context;
		this.cleanCallback = cleanCallback;
		this.scanCallback = scanCallback;
	}

	/**
	 * Lists the cache folders to look at.
	 */
	public void prepare() {
		folders.clear();
		count = 0;
		size = 0;
		addFolder(context.getCacheDir());
		addFolder(context.getExternalCacheDir());
		File root = Environment.getExternalStorageDirectory();
		File[] apps = root == null ? null : new File(root, "Android/data").listFiles();
		if (apps != null) {
			for (File app : apps) {
				addFolder(new File(app, "cache"));
			}
		}
	}

	/**
	 * Measures the listed folders; folders with nothing in them are dropped.
	 */
	public void start() {
		ArrayList<File> found = new ArrayList<File>();
		for (File folder : folders) {
			long folderSize = FileUtils.sizeOf(folder);
			if (folderSize > 0) {
				found.add(folder);
				count++;
				size += folderSize;
				if (scanCallback != null) {
					scanCallback.onFound(folder.getAbsolutePath(), folderSize);
				}
			}
		}
		folders.clear();
		folders.addAll(found);
		new SettingsManager(context).recordJunkSize(size);
	}

	public int getCount() {
		return count;
	}

	public long getSize() {
		return size;
	}

	/**
	 * Deletes the content of the measured folders and records the size as cleaned.
	 */
	public void clean() {
		for (File folder : folders) {
			File[] files = folder.listFiles();
			if (files != null) {
				for (File file : files) {
					CacheContent.deleteRecursively(file);
				}
			}
		}
		SettingsManager settingsManager = new SettingsManager(context);
		settingsManager.update();
		settingsManager.recordCleanedSize((int) Math.min(size, Integer.MAX_VALUE));
		if (cleanCallback != null) {
			cleanCallback.onCleaned(count, size);
		}
		folders.clear();
	}

	private void addFolder(File folder) {
		if (folder != null && folder.isDirectory() && !folders.contains(folder)) {
			folders.add(folder);
		}
	}
}
