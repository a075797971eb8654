package com.ralralia.clean.mgr;

import android.content.Context;
import android.os.Environment;

import com.ralralia.clean.biz.CacheInformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds junk files on the external storage: temporary, log and backup files and the content of
 * thumbnail folders. The scan runs on the caller's thread until it ends or is switched off.
 */
public class JunkManager {

	public interface ScanCallback {
		/** A folder was entered; done counts the folders so far. */
		void onProgress(String path, int done);

		void onFinished(JunkManager manager);
	}

	public interface ItemCallback {
		void onItemFound(CacheInformation item);
	}

	private static final String[] JUNK_EXTENSIONS = { ".tmp", ".temp", ".log", ".bak", ".old" };
	private static final String THUMBNAIL_DIR = ".thumbnails";
	private static final int MAX_DEPTH = 6;

	private final Context context;
	private final ScanCallback scanCallback;
	private final ItemCallback itemCallback;
	private final ArrayList junkList = new ArrayList();
	private volatile boolean scanEnabled = true;
	private long totalSize;
	private int folderCount;

	public JunkManager(Context context, ScanCallback scanCallback, ItemCallback itemCallback) {
		this.context = context;
		this.scanCallback = scanCallback;
		this.itemCallback = itemCallback;
	}

	/**
	 * Clears the last results and scans again.
	 */
	public void startScan() {
		scanEnabled = true;
		junkList.clear();
		totalSize = 0;
		folderCount = 0;
		File root = Environment.getExternalStorageDirectory();
		if (root != null && root.isDirectory()) {
			scanDir(root, 0, false);
		}
		if (scanCallback != null) {
			scanCallback.onFinished(this);
		}
	}

	public void stopScan() {
		scanEnabled = false;
	}

	/**
	 * False makes a running scan stop at the next file.
	 */
	public void setScanEnabled(boolean enabled) {
		scanEnabled = enabled;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getCount() {
		return junkList.size();
	}

	public ArrayList getJunkList() {
		return junkList;
	}

	/**
	 * Deletes the selected junk files and drops them from the list and the total.
	 */
	public void cleanSelected() {
		for (int i = junkList.size() - 1; i >= 0; i--) {
			CacheInformation info = (CacheInformation) junkList.get(i);
			if (info.isSelected()) {
				new File(info.getPath()).delete();
				totalSize -= info.getSize();
				junkList.remove(i);
			}
		}
	}

	private void scanDir(File dir, int depth, boolean inThumbnails) {
		if (!scanEnabled || Thread.currentThread().isInterrupted()) {
			scanEnabled = false;
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		folderCount++;
		if (scanCallback != null) {
			scanCallback.onProgress(dir.getAbsolutePath(), folderCount);
		}
		for (File file : files) {
			if (!scanEnabled) {
				return;
			}
			if (file.isDirectory()) {
				if (depth < MAX_DEPTH) {
					scanDir(file, depth + 1, inThumbnails || THUMBNAIL_DIR.equals(file.getName()));
				}
			} else if (inThumbnails || isJunkName(file.getName())) {
				addJunk(file);
			}
		}
	}

	private static boolean isJunkName(String name) {
		String lower = name.toLowerCase(Locale.US);
		for (String ext : JUNK_EXTENSIONS) {
			if (lower.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}

	private void addJunk(File file) {
		CacheInformation info = new CacheInformation();
		info.setLabel(file.getName());
		info.setPackageName(context.getPackageName());
		info.setPath(file.getAbsolutePath());
		info.setSize(file.length());
		info.setType(2);
		info.setSelected(true);
		junkList.add(info);
		totalSize += file.length();
		if (itemCallback != null) {
			itemCallback.onItemFound(info);
		}
	}
}
