package com.ralralia.clean.mgr;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;

import com.ralralia.clean.biz.ApplicationInformation;
import com.ralralia.clean.mgr.stub.AppSizeObserver;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The installed apps the user can remove, with their total size. Sizes start as the APK's size
 * and are replaced by the system's figures when they arrive.
 */
public class AppCacheManager {
	private final Context context;
	private final ArrayList apps = new ArrayList();
	private long totalSize;
	private boolean loaded;

	public AppCacheManager(Context context) {
		this.context = context;
	}

	/**
	 * Lists the apps that are not part of the system, unselected.
	 */
	public void load() {
		apps.clear();
		PackageManager pm = context.getPackageManager();
		for (Object o : new AppManager(context).loadApps(false)) {
			ApplicationInformation info = (ApplicationInformation) o;
			if (info.getPackageName().equals(context.getPackageName())) {
				continue;
			}
			apps.add(info);
			requestSize(pm, info);
		}
		updateStatistics();
		loaded = true;
	}

	public ArrayList getApps() {
		return apps;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public int getAppCount() {
		return apps.size();
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/**
	 * Drops the entry with the same package; returns it, or null when none was listed.
	 */
	public ApplicationInformation removeApp(ApplicationInformation info) {
		if (info == null) {
			return null;
		}
		for (int i = 0; i < apps.size(); i++) {
			ApplicationInformation app = (ApplicationInformation) apps.get(i);
			if (app.getPackageName().equals(info.getPackageName())) {
				apps.remove(i);
				return app;
			}
		}
		return null;
	}

	/**
	 * Sums the sizes again.
	 */
	public void updateStatistics() {
		long size = 0;
		for (Object o : apps) {
			size += ((ApplicationInformation) o).getSize();
		}
		totalSize = size;
	}

	/**
	 * Asks the hidden size query for the app's code, data and cache size; failures leave the APK
	 * size.
	 */
	private void requestSize(PackageManager pm, ApplicationInformation info) {
		try {
			Method method = pm.getClass().getDeclaredMethod("getPackageSizeInfo", String.class, int.class,
					IPackageStatsObserver.class);
			method.setAccessible(true);
			method.invoke(pm, info.getPackageName(), android.os.Process.myUid() / 100000,
					new AppSizeObserver(this, info));
		} catch (Exception e) {
			// the query is hidden and may be missing
		}
	}
}
