/*
 * Finds reclaimable cache space and clears it. loadInstalledApps drives a scan: it lists launcher
 * activities sorted by name, records each one, requests its package size, and then calls
 * scanCacheFolders. That method matches database rules against external storage folders, adding
 * entries to cacheInfos and sizes to totalSize. cleanCache asks the system to free cache, deletes
 * selected folders and records the cleaned total, acting on whatever the last scan collected.
 */
package com.ralralia.clean.mgr;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.ralralia.clean.db.CacheDatabase;
import com.ralralia.clean.db.CacheRule;
import com.ralralia.clean.listener.ProgressListener;
import com.ralralia.clean.listener.ResultListener;
import com.ralralia.clean.listener.SizeListener;
import com.ralralia.clean.biz.CacheInformation;
import com.ralralia.clean.lite.func.task.PackageSizeTask2;
import com.ralralia.clean.mgr.stub.PkgSizeObserver;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CacheContent extends BaseContent {
	/**
	 * Cache entries from the folder scans; cleanCache walks this list and getCacheCount reports
	 * its size.
	 */
	public ArrayList cacheInfos;
	public ArrayList appInfos;
	public Activity context;
	public ProgressListener progressListener;
	public ResultListener resultListener;
	public SizeListener sizeListener;
	private PackageManager packageManager;
	private StatsObserver statsObserver;
	private FreeStorageCallback freeStorageCallback;
	/**
	 * Sum of the folder sizes added to cacheInfos by the scans, reset to 0 when loadInstalledApps
	 * starts.
	 */
	public long totalSize = 0;
	private boolean running = false;

	public CacheContent(final Activity activity,
			ProgressListener progressListener, ResultListener resultListener,
			SizeListener sizeListener) {
		super(activity);
		this.progressListener = progressListener;
		this.resultListener = resultListener;
		this.sizeListener = sizeListener;
		this.context = activity;
		this.packageManager = this.context.getPackageManager();
		this.cacheInfos = new ArrayList();
		this.appInfos = new ArrayList();
		this.statsObserver = new StatsObserver(this);
		this.freeStorageCallback = new FreeStorageCallback(this);
	}

	/**
	 * Looks up freeStorageAndNotify on the runtime PackageManager class by reflection and invokes
	 * it with the requested byte count and a null observer. Any failure, including the method
	 * being absent, is only logged.
	 */
	private void freeStorage(long bytes,
			FreeStorageCallback callback) {
		try {
			Method method = this.packageManager
					.getClass()
					.getMethod(
							"freeStorageAndNotify",
							new Class[] { Long.TYPE, IPackageDataObserver.class });
			method.setAccessible(true);
			Object[] args = new Object[2];
			args[0] = bytes;
			args[1] = null;
			Log.e("tooken", "gogogo");
			method.invoke(this.packageManager, args);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("tooken", e.getLocalizedMessage());
		}
	}

	private boolean deleteFile(String path) {
		boolean result = false;
		try {
			result = deleteRecursively(new File(path));
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Deletes children before the directory itself, since File.delete removes only empty
	 * directories. A path that is neither a file nor a directory is left alone, and the method
	 * returns true whatever each delete reported.
	 */
	public static boolean deleteRecursively(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null && files.length != 0) {
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
			}

			file.delete();
		}

		return true;
	}

	/**
	 * 清理所有的存储
	 */
	private void freeAllStorage() {
		// Long.MAX_VALUE is a free-space target the device cannot reach, so the system clears as
		// much cache as it will.
		freeStorage(Long.MAX_VALUE, this.freeStorageCallback);
	}

	/**
	 * Frees system cache first, then walks cacheInfos. An empty path only adds its size to the
	 * tally, while a real path is deleted and counted only when selected. Example: items (empty
	 * path, 500), (selected folder, 300) and (unselected folder, 200) delete one folder and record
	 * 800.
	 */
	public void cleanCache() {
		// 利用系统函数清理缓存
		freeAllStorage();

		// 清理手动扫描出来的缓存
		if (this.cacheInfos != null) {
			Iterator iterator = this.cacheInfos.iterator();
			int cleaned = 0;
			while (iterator.hasNext()) {
				CacheInformation info = (CacheInformation) iterator.next();
				String path = info.getPath();
				if ("".equalsIgnoreCase(path)) {
					cleaned += info.getSize();
				} else {
					if (info.isSelected()) {
						deleteFile(path);
						cleaned += info.getSize();
					}
				}
			}

			SettingsManager settingsManager = new SettingsManager(this.context);
			settingsManager.update();
			settingsManager.recordCleanedSize(cleaned);
		}
	}

	/**
	 * Requests sizes for one package through a PkgSizeObserver bound to this object and the entry,
	 * choosing the call by platform level. A null info leaves pm null, so getClass throws and the
	 * catch makes the call a no-op, as it does for any reflection failure.
	 */
	public void loadPackageSize(CacheInformation info) {
		PackageManager pm = null;
		if (info != null)
			pm = context.getPackageManager();

		try {
			Class clazz = pm.getClass();
			// Before API 17 the hidden getPackageSizeInfo takes (package, observer). From 17 on it
			// also takes a user id in between. From API 26 it is gone and the host's
			// StorageStatsManager gives the sizes.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				new PkgSizeObserver(this, info).onGetStatsCompleted(PackageSizeTask2.queryStats(info.getPackageName()), true);
			} else if (Integer.parseInt(Build.VERSION.SDK) < 17) {
				Method method = clazz.getDeclaredMethod("getPackageSizeInfo",
						String.class, IPackageStatsObserver.class);
				method.setAccessible(true);
				method.invoke(pm, info.getPackageName(), new PkgSizeObserver(
						this, info));
			} else {
				// uid divided by the per-user uid range gives the user id
				Method method = clazz.getDeclaredMethod("getPackageSizeInfo",
						String.class, int.class, IPackageStatsObserver.class);
				method.setAccessible(true);
				// Example: uid 1010123 gives user 10.
				method.invoke(pm, info.getPackageName(), android.os.Process.myUid()
						/ 100000, new PkgSizeObserver(this,
						info));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}

	/**
	 * Looks one level deeper than the plain rule folders. Under each rule's path, it opens child
	 * directories with 32-character names and takes their subdirectories whose names end the
	 * rule's subPath. Each such folder with a positive size becomes an unselected type 1 entry
	 * labelled from resolveInfo, and its size is added to totalSize.
	 */
	public void scanExternalCache(String packageName, ResolveInfo resolveInfo) {
		CacheDatabase db = CacheDatabase.getInstance(this.baseContext);
		PackageManager pm = this.baseContext.getPackageManager();
		File sdcardDir = Environment.getExternalStorageDirectory();
		if (null != sdcardDir) {
			List rules = db.findRules(getRuleFilter());
			Iterator iterator = rules.iterator();
			while (iterator.hasNext()) {
				CacheRule rule = (CacheRule) iterator.next();
				String relativePath = rule.getPath();
				if (relativePath.isEmpty())
					continue;
				File ruleDir = new File(
						sdcardDir.getAbsolutePath() + relativePath);
				if ((null == ruleDir) || (!ruleDir.exists()))
					continue;
				String subPath = rule.getSubPath();
				File[] files = ruleDir.listFiles();
				if (files == null)
					continue;
				int j = 0;
				// look into 32-character named folders for a matching sub folder
				while (j < files.length) {
					if ((files[j].isDirectory())
							&& (files[j].getName().length() == 32)) {
						File[] subFiles = files[j].listFiles();
						int k = 0;
						while (subFiles != null && k < subFiles.length) {
							if ((subFiles[k].isDirectory())
									&& (subPath.endsWith(subFiles[k].getName()))) {
								long size = getFileSize(subFiles[k]);
								if (size > 0L) {
									CacheInformation info = new CacheInformation();
									info
											.setPackageName(rule
													.getPackageName());
									String appLabel = (String) resolveInfo
											.loadLabel(pm);
									// The label is the rule name followed by the app label in
									// parentheses, e.g. "Images(Chat)".
									info.setLabel(rule
											.getName().concat("(" + appLabel + ")"));
									info
											.setIcon(resolveInfo
													.loadIcon(pm));
									info.setType(1);
									info.setSize(size);
									info
											.setPath(subFiles[k]
													.getAbsolutePath());
									info.setSelected(false);
									this.totalSize = (size + this.totalSize);
									this.cacheInfos.add(info);
								}
							}
							k += 1;
						}
					}
					j += 1;
				}
			}
		}
	}

	public ArrayList getCacheInfos() {
		return this.cacheInfos;
	}

	public long getOccupiedSize() {
		Log.i("cache", "occupied:" + this.totalSize);
		return this.totalSize;
	}

	public int getCacheCount() {
		if (this.cacheInfos == null) {
			return 0;
		}
		return this.cacheInfos.size();
	}

	/**
	 * Takes launcher apps keyed by package name from collectInstalledApps and loads rules for the
	 * package list. For each rule whose package is installed, it measures the rule's folder on
	 * external storage; positive sizes become unselected type 1 entries. Afterwards, one
	 * hard-coded package, if present, also gets the scanExternalCache pass.
	 */
	public void scanCacheFolders() {
		ArrayList packages = new ArrayList();
		HashMap launcherApps = collectInstalledApps(packages);
		CacheDatabase db = CacheDatabase.getInstance(this.baseContext);
		PackageManager pm = this.baseContext.getPackageManager();
		File sdcardDir = Environment.getExternalStorageDirectory();
		List rules = db.findRulesByPackages(packages);
		Iterator iterator = rules.iterator();
		while (iterator.hasNext()) {
			CacheRule rule = (CacheRule) iterator.next();
			if (!launcherApps.containsKey(rule.getPackageName()))
				continue;

			ResolveInfo resolveInfo = (ResolveInfo) launcherApps
					.get(rule.getPackageName());
			CacheInformation info = new CacheInformation();
			info.setPackageName(rule.getPackageName());
			String appLabel = (String) resolveInfo
					.loadLabel(pm);
			info.setLabel(rule.getName().concat(
					"(" + appLabel + ")"));
			info
					.setIcon(resolveInfo.loadIcon(pm));
			info.setType(1);
			String relativePath = rule.getPath();
			// The entry is already built, but it is dropped here when the rule has no path or
			// there is no external storage directory.
			if ((relativePath.isEmpty()) || (sdcardDir == null))
				continue;

			File cacheDir = new File(sdcardDir.getAbsolutePath()
					+ relativePath);
			long size = getFileSize(cacheDir);
			if ((size <= 0L) || (cacheDir == null))
				continue;
			info.setSize(size);
			info.setPath(cacheDir.getAbsolutePath());
			info.setSelected(false);
			this.totalSize += size;
			this.cacheInfos.add(info);
		}

		if (launcherApps.containsKey("com.tencent.mm")) {
			scanExternalCache("com.tencent.mm",
					(ResolveInfo) launcherApps.get("com.tencent.mm"));
		}
	}

	/**
	 * Rebuilds appInfos from launcher activities sorted by display name, requesting each one's
	 * package size as it goes, then runs scanCacheFolders once the list is exhausted. A package
	 * with several launcher activities gets one entry per activity.
	 */
	public void loadInstalledApps() {
		if (this.appInfos == null) {
			this.appInfos = new ArrayList();
		} else {
			this.appInfos.clear();
		}
		this.totalSize = 0;
		PackageManager pm = this.context.getPackageManager();
		Intent intent = new Intent("android.intent.action.MAIN", null);
		intent.addCategory("android.intent.category.LAUNCHER");
		List launcherActivities = pm.queryIntentActivities(
				intent, 0);
		Collections.sort(launcherActivities,
				new ResolveInfo.DisplayNameComparator(pm));
		Iterator iterator = launcherActivities.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				scanCacheFolders();
				return;
			}

			ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
			CacheInformation info = new CacheInformation();
			String packageName = resolveInfo.activityInfo.packageName;
			String appLabel = (String) resolveInfo
					.loadLabel(pm);
			info
					.setIcon(resolveInfo.loadIcon(pm));
			info.setLabel(appLabel);
			info.setPackageName(packageName);
			this.appInfos.add(info);
			if (null != this.progressListener) {
				// Reports the label, the total activity count and how many are done, e.g. (label,
				// 40, 3) on the third of 40.
				this.progressListener.onProgress(appLabel, launcherActivities.size(),
						this.appInfos.size());
			}

			// A failure for one app is logged, and the loop moves on.
			try {
				loadPackageSize(info);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}
}
