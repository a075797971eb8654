/*
 * Caches user-visible application labels by package name in a lazily created shared instance.
 * getLabel returns the cached label, or looks it up through PackageManager and stores it when the
 * entry is missing, empty or just the package name. loadLauncherApps lists launcher activities and
 * skips packages under the app's own prefix. It fills the caller's lists with packages and labels
 * and writes the pairs into the cache under a lock.
 */
package me.velnenia.sdk.support;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.util.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AppLabelCache {
	private static AppLabelCache instance = null;

	private HashMap<String, String> labels;
	private String token;
	private boolean loaded;
	private Lock lock;
	private int count = 0;
	private int errors = 0;
	private long startTime;

	private AppLabelCache() {
		labels = new HashMap<String, String>();
		loaded = false;
		lock = new ReentrantLock();
		token = Prefs.getToken();
		startTime = System.currentTimeMillis();
	}

	public static AppLabelCache getInstance() {
		if (instance == null) {
			instance = new AppLabelCache();
		}
		return instance;
	}

	/**
	 * Returns an empty string when the package cannot be found, so callers never get null from
	 * here.
	 */
	private String loadLabel(String pkg) {
		
		
		PackageManager pm = BaseApplication.getContext().getPackageManager();

		String label = "";
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
			label = appInfo == null ? "" : appInfo.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 

		return label;
	}

	public String getLabel(String pkg) {
		String value = labels.get(pkg);
		// A label equal to the package name is treated as unresolved and fetched again. An empty
		// result is fetched again on every call.
		if (TextUtils.isEmpty(value)
				|| pkg.equalsIgnoreCase(value)) {
			value = loadLabel(pkg);
			labels.put(pkg, value);
		}

		return value;
	}

	public void loadLauncherApps(List<String> pkgs, List<String> out) {
		PackageManager pm = BaseApplication.getContext().getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		String packageName;
		List<String> launcherLabels = new ArrayList<String>();
		for (ResolveInfo resolveInfo : list) {
			packageName = resolveInfo.activityInfo.packageName;
			if (packageName.startsWith("com.ralralia.clean"))
				continue;
			launcherLabels.add(this.getLabel(packageName));
			pkgs.add(packageName);
		}
		loaded = true;

		lock.lock();

		try {
			// Relies on pkgs having started empty, so that index i of pkgs and of launcherLabels
			// refers to the same app.
			for (int i = 0; i < pkgs.size(); i++) {
				this.labels.put(pkgs.get(i), launcherLabels.get(i));
			}
		} finally {
			lock.unlock();
		}
		if(out != null){
			out.addAll(launcherLabels);
		}
	}

}
