package com.ralralia.clean.mgr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.ralralia.clean.biz.CacheInformation;
import com.ralralia.clean.lite.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks at the app folders under the external storage's Android/data: the cache folder of each
 * installed app, and the whole folder of an app that is no longer installed (residual files).
 */
public class AppSizeManager {
	private final Context context;
	private final ArrayList cacheFiles = new ArrayList();
	private final ArrayList residualFiles = new ArrayList();
	private volatile boolean stopped;

	public AppSizeManager(Context context) {
		this.context = context;
	}

	/**
	 * True stops a running scan at the next folder.
	 */
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public void scan() {
		cacheFiles.clear();
		residualFiles.clear();
		File root = Environment.getExternalStorageDirectory();
		File[] dirs = root == null ? null : new File(root, "Android/data").listFiles();
		if (dirs == null) {
			return;
		}
		PackageManager pm = context.getPackageManager();
		for (File dir : dirs) {
			if (stopped || Thread.currentThread().isInterrupted() || !dir.isDirectory()) {
				continue;
			}
			String pkg = dir.getName();
			try {
				ApplicationInfo app = pm.getApplicationInfo(pkg, 0);
				File cache = new File(dir, "cache");
				long size = FileUtils.sizeOf(cache);
				if (size > 0) {
					cacheFiles.add(entry(pkg, app.loadLabel(pm).toString(), cache, size, 1));
				}
			} catch (PackageManager.NameNotFoundException e) {
				long size = FileUtils.sizeOf(dir);
				if (size > 0) {
					residualFiles.add(entry(pkg, pkg, dir, size, 2));
				}
			}
		}
	}

	public List getCacheFiles() {
		return cacheFiles;
	}

	public List getResidualFiles() {
		return residualFiles;
	}

	public int getTotalCount() {
		return cacheFiles.size() + residualFiles.size();
	}

	public long getTotalSize() {
		long size = 0;
		for (Object o : cacheFiles) {
			size += ((CacheInformation) o).getSize();
		}
		for (Object o : residualFiles) {
			size += ((CacheInformation) o).getSize();
		}
		return size;
	}

	/**
	 * Deletes the selected folders and drops them from the lists.
	 */
	public void deleteSelected() {
		deleteSelected(cacheFiles);
		deleteSelected(residualFiles);
	}

	private static void deleteSelected(ArrayList list) {
		for (int i = list.size() - 1; i >= 0; i--) {
			CacheInformation info = (CacheInformation) list.get(i);
			if (info.isSelected()) {
				CacheContent.deleteRecursively(new File(info.getPath()));
				list.remove(i);
			}
		}
	}

	private static CacheInformation entry(String pkg, String label, File file, long size, int type) {
		CacheInformation info = new CacheInformation();
		info.setPackageName(pkg);
		info.setLabel(label);
		info.setPath(file.getAbsolutePath());
		info.setSize(size);
		info.setType(type);
		info.setSelected(true);
		return info;
	}
}
