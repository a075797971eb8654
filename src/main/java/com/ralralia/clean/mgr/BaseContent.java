package com.ralralia.clean.mgr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ralralia.clean.db.CacheDatabase;
import com.ralralia.clean.lite.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shared base of the content loaders: the context they work in, the launcher apps and folder
 * sizes.
 */
public class BaseContent {
	protected Context baseContext;

	public BaseContent(Activity activity) {
		this.baseContext = activity;
	}

	/**
	 * The rule type whose folders hold per-account sub folders.
	 */
	protected String getRuleFilter() {
		return CacheDatabase.TYPE_NESTED;
	}

	/**
	 * Size of a file, or of everything below a folder; 0 for a missing path.
	 */
	protected long getFileSize(File file) {
		return FileUtils.sizeOf(file);
	}

	/**
	 * Launcher activities keyed by package; each package is also added once to outPkgs.
	 */
	protected HashMap<String, ResolveInfo> collectInstalledApps(ArrayList<String> outPkgs) {
		HashMap<String, ResolveInfo> apps = new HashMap<String, ResolveInfo>();
		PackageManager pm = baseContext.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo info : list) {
			String pkg = info.activityInfo.packageName;
			if (!apps.containsKey(pkg)) {
				apps.put(pkg, info);
				outPkgs.add(pkg);
			}
		}
		return apps;
	}
}
