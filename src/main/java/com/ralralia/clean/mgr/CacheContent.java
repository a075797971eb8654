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

/**
 * Lists launcher apps, requests their package sizes, scans rule-listed folders on external storage
 * into cacheInfos with a running totalSize, and cleans them.
 */
public class CacheContent extends BaseContent {
	public ArrayList cacheInfos;
	public ArrayList appInfos;
	public Activity context;
	public ProgressListener progressListener;
	public ResultListener resultListener;
	public SizeListener sizeListener;
	private PackageManager packageManager;
	private StatsObserver statsObserver;
	private FreeStorageCallback freeStorageCallback;
	public long totalSize = 0;
	private boolean running = false;

	public CacheContent(final Activity paramActivity,
			ProgressListener progressListener, ResultListener resultListener,
			SizeListener sizeListener) {
		super(paramActivity);
		this.progressListener = progressListener;
		this.resultListener = resultListener;
		this.sizeListener = sizeListener;
		this.context = paramActivity;
		this.packageManager = this.context.getPackageManager();
		this.cacheInfos = new ArrayList();
		this.appInfos = new ArrayList();
		this.statsObserver = new StatsObserver(this);
		this.freeStorageCallback = new FreeStorageCallback(this);
	}

	/**
	 * freeStorageAndNotify is hidden, so it is looked up and called by reflection with a null
	 * observer. Any failure is only logged.
	 */
	private void freeStorage(long paramLong,
			FreeStorageCallback paramFreeStorageCallback) {
		try {
			Method localMethod = this.packageManager
					.getClass()
					.getMethod(
							"freeStorageAndNotify",
							new Class[] { Long.TYPE, IPackageDataObserver.class });
			localMethod.setAccessible(true);
			Object[] arrayOfObject = new Object[2];
			arrayOfObject[0] = paramLong;
			arrayOfObject[1] = null;
			Log.e("tooken", "gogogo");
			localMethod.invoke(this.packageManager, arrayOfObject);
		} catch (Exception localException) {
			localException.printStackTrace();
			Log.e("tooken", localException.getLocalizedMessage());
		}
	}

	private boolean deleteFile(String paramString) {
		boolean result = false;
		try {
			result = deleteRecursively(new File(paramString));
		} catch (Exception localException) {
		}
		return result;
	}

	/**
	 * Deletes children depth-first before the directory itself, because a non-empty directory
	 * can't be deleted. Always returns true, whatever was deleted. A missing path is left alone.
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
		// Long.MAX_VALUE asks the system to free as much cache as it can.
		freeStorage(Long.MAX_VALUE, this.freeStorageCallback);
	}

	public void cleanCache() {
		// 利用系统函数清理缓存
		freeAllStorage();

		// 清理手动扫描出来的缓存
		if (this.cacheInfos != null) {
			Iterator iterator = this.cacheInfos.iterator();
			// The int is narrowed by each compound +=, so totals past 2,147,483,647 bytes wrap.
			int cleaned = 0;
			while (iterator.hasNext()) {
				CacheInformation info = (CacheInformation) iterator.next();
				String path = info.getPath();
				// Size-only entries count as cleaned regardless of selection. Entries with a path
				// count only when selected and deleted.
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
	 * A null info leaves pm null, so the call throws inside the try and the error is only printed.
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
				// Sizes arrive later through PkgSizeObserver. This method returns before they are
				// known.
				method.invoke(pm, info.getPackageName(), new PkgSizeObserver(
						this, info));
			} else {
				// uid divided by the per-user uid range gives the user id
				Method method = clazz.getDeclaredMethod("getPackageSizeInfo",
						String.class, int.class, IPackageStatsObserver.class);
				method.setAccessible(true);
				// For example, uid 1010123 / 100000 = user 10, and uid 10123 gives user 0.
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
	 * For each rule, looks inside 32-character-named folders under the rule path for
	 * subdirectories whose name ends the rule's sub-path. Each non-empty match becomes an
	 * unselected type 1 entry and is added to totalSize.
	 */
	public void scanExternalCache(String page, ResolveInfo info) {
		CacheDatabase localCacheDatabase = CacheDatabase.getInstance(this.baseContext);
		PackageManager localPackageManager = this.baseContext.getPackageManager();
		File sdcardDir = Environment.getExternalStorageDirectory();
		if (null != sdcardDir) {
			List localList = localCacheDatabase.findRules(getRuleFilter());
			Iterator localIterator = localList.iterator();
			while (localIterator.hasNext()) {
				CacheRule localCacheRule = (CacheRule) localIterator.next();
				String relativePath = localCacheRule.getPath();
				if (relativePath.isEmpty())
					continue;
				// The rule path is appended as-is, so it must start with a separator.
				File ruleDir = new File(
						sdcardDir.getAbsolutePath() + relativePath);
				if ((null == ruleDir) || (!ruleDir.exists()))
					continue;
				String subPath = localCacheRule.getSubPath();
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
									CacheInformation localCacheInformation = new CacheInformation();
									localCacheInformation
											.setPackageName(localCacheRule
													.getPackageName());
									String appLabel = (String) info
											.loadLabel(localPackageManager);
									localCacheInformation.setLabel(localCacheRule
											.getName().concat("(" + appLabel + ")"));
									localCacheInformation
											.setIcon(info
													.loadIcon(localPackageManager));
									localCacheInformation.setType(1);
									localCacheInformation.setSize(size);
									localCacheInformation
											.setPath(subFiles[k]
													.getAbsolutePath());
									localCacheInformation.setSelected(false);
									this.totalSize = (size + this.totalSize);
									this.cacheInfos.add(localCacheInformation);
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
	 * Adds an unselected type 1 entry for each rule whose package has a launcher activity and
	 * whose folder has a positive size. One listed package also gets the nested-folder scan.
	 */
	public void scanCacheFolders() {
		ArrayList packages = new ArrayList();
		HashMap localHashMap = collectInstalledApps(packages);
		CacheDatabase localCacheDatabase = CacheDatabase.getInstance(this.baseContext);
		PackageManager localPackageManager = this.baseContext.getPackageManager();
		File sdcardDir = Environment.getExternalStorageDirectory();
		List localList = localCacheDatabase.findRulesByPackages(packages);
		Iterator localIterator = localList.iterator();
		while (localIterator.hasNext()) {
			CacheRule localCacheRule = (CacheRule) localIterator.next();
			if (!localHashMap.containsKey(localCacheRule.getPackageName()))
				continue;

			ResolveInfo localResolveInfo = (ResolveInfo) localHashMap
					.get(localCacheRule.getPackageName());
			CacheInformation localCacheInformation = new CacheInformation();
			localCacheInformation.setPackageName(localCacheRule.getPackageName());
			String appLabel = (String) localResolveInfo
					.loadLabel(localPackageManager);
			localCacheInformation.setLabel(localCacheRule.getName().concat(
					"(" + appLabel + ")"));
			localCacheInformation
					.setIcon(localResolveInfo.loadIcon(localPackageManager));
			localCacheInformation.setType(1);
			String relativePath = localCacheRule.getPath();
			// Label and icon are already loaded by this point, so a skipped rule still pays for
			// those loads.
			if ((relativePath.isEmpty()) || (sdcardDir == null))
				continue;

			File cacheDir = new File(sdcardDir.getAbsolutePath()
					+ relativePath);
			long size = getFileSize(cacheDir);
			if ((size <= 0L) || (cacheDir == null))
				continue;
			localCacheInformation.setSize(size);
			localCacheInformation.setPath(cacheDir.getAbsolutePath());
			localCacheInformation.setSelected(false);
			this.totalSize += size;
			this.cacheInfos.add(localCacheInformation);
		}

		if (localHashMap.containsKey("com.tencent.mm")) {
			scanExternalCache("com.tencent.mm",
					(ResolveInfo) localHashMap.get("com.tencent.mm"));
		}
	}

	/**
	 * Clears appInfos and zeroes totalSize, but not cacheInfos. It then walks launcher activities
	 * sorted by display name, requests each size, and finally scans cache folders.
	 */
	public void loadInstalledApps() {
		if (this.appInfos == null) {
			this.appInfos = new ArrayList();
		} else {
			this.appInfos.clear();
		}
		this.totalSize = 0;
		PackageManager localPackageManager = this.context.getPackageManager();
		Intent localIntent = new Intent("android.intent.action.MAIN", null);
		localIntent.addCategory("android.intent.category.LAUNCHER");
		List localList = localPackageManager.queryIntentActivities(
				localIntent, 0);
		Collections.sort(localList,
				new ResolveInfo.DisplayNameComparator(localPackageManager));
		Iterator localIterator = localList.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				// The folder scan starts once every size request has been sent. Replies may still
				// be pending.
				scanCacheFolders();
				return;
			}

			ResolveInfo localResolveInfo = (ResolveInfo) localIterator.next();
			CacheInformation localCacheInformation = new CacheInformation();
			String packageName = localResolveInfo.activityInfo.packageName;
			String appLabel = (String) localResolveInfo
					.loadLabel(localPackageManager);
			localCacheInformation
					.setIcon(localResolveInfo.loadIcon(localPackageManager));
			localCacheInformation.setLabel(appLabel);
			localCacheInformation.setPackageName(packageName);
			this.appInfos.add(localCacheInformation);
			if (null != this.progressListener) {
				// Progress is (label, total apps, apps done so far), and the count includes the
				// app just added.
				this.progressListener.onProgress(appLabel, localList.size(),
						this.appInfos.size());
			}

			try {
				loadPackageSize(localCacheInformation);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}
}
