package com.ralralia.clean.mgr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralralia.clean.biz.APKFileInformation;
import com.ralralia.clean.listener.ProgressListener;

import java.io.File;

/**
 * Reads the package facts of an APK file: package, name, version, icon and whether that package
 * is installed.
 */
public class ApkInfoReader {
	private final Context context;
	private final ProgressListener listener;

	public ApkInfoReader(Context context, ProgressListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * A file that is no readable APK gives an entry with only its path, name and size.
	 */
	public APKFileInformation readApkInfo(String path) {
		APKFileInformation info = new APKFileInformation();
		File file = new File(path == null ? "" : path);
		info.setPath(file.getAbsolutePath());
		info.setSourceDir(file.getAbsolutePath());
		info.setAppName(file.getName());
		info.setSize(file.length());
		PackageManager pm = context.getPackageManager();
		PackageInfo pkg = path == null ? null : pm.getPackageArchiveInfo(path, 0);
		if (pkg != null && pkg.applicationInfo != null) {
			ApplicationInfo app = pkg.applicationInfo;
			app.sourceDir = path;
			app.publicSourceDir = path;
			info.setPackageName(pkg.packageName);
			info.setVersionName(pkg.versionName == null ? "" : pkg.versionName);
			info.setDescription(info.getVersionName());
			info.setAppName(app.loadLabel(pm).toString());
			info.setIcon(app.loadIcon(pm));
			info.setSystemApp((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
			try {
				ApplicationInfo installed = pm.getApplicationInfo(pkg.packageName, 0);
				info.setInstalled(true);
				info.setDataDir(installed.dataDir);
			} catch (PackageManager.NameNotFoundException e) {
				info.setInstalled(false);
			}
		}
		if (listener != null) {
			listener.onProgress(info.getAppName(), 1, 1);
		}
		return info;
	}
}
