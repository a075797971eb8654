package com.ralralia.clean.lite.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.func.appscan.CacheDetail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AppPackageUtils {

	private static final String PLAY_STORE_PACKAGE = "com.android.vending";

	/**
	 * Copies the installed APK of the package to
	 * <external storage>/ralralia_cleaner_backup/<package>.APK.
	 */
	public static void backupApk(Context context, String packageName)
			throws PackageManager.NameNotFoundException, IOException {
		ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
		File dir = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/ralralia_cleaner_backup/");
		dir.mkdirs();
		InputStream in = new FileInputStream(appInfo.sourceDir);
		OutputStream out = new FileOutputStream(new File(dir, packageName + ".APK"));
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * Reads an APK file: its label, package and version name. The cache path is the APK path.
	 * An unreadable file keeps its base name as label and gets an empty package, which callers
	 * treat as "not an app".
	 */
	public static CacheDetail getAppInfo(String apkPath) {
		CacheDetail detail = new CacheDetail();
		detail.setCachePath(apkPath);
		detail.setAppName(FileUtils.getBaseName(apkPath));
		detail.setPackageName("");
		detail.setDescription("");
		PackageManager pm = BaseApplication.getContext().getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
		if (info != null && info.applicationInfo != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			// Without these the label cannot be loaded from the archive.
			appInfo.sourceDir = apkPath;
			appInfo.publicSourceDir = apkPath;
			detail.setAppName(appInfo.loadLabel(pm).toString());
			detail.setPackageName(info.packageName);
			detail.setDescription(info.versionName == null ? "" : info.versionName);
		}
		return detail;
	}

	/**
	 * The install location the package declares (PackageInfo.installLocation), or -1 when the
	 * package is not installed.
	 */
	public static int getInstallLocation(String packageName) {
		try {
			return BaseApplication.getContext().getPackageManager()
					.getPackageInfo(packageName, 0).installLocation;
		} catch (PackageManager.NameNotFoundException e) {
			return PackageInfo.INSTALL_LOCATION_UNSPECIFIED;
		}
	}

	/**
	 * Packages of the activities that answer the home intent.
	 */
	public static List<String> getLauncherPackages(Context context) {
		List<String> packages = new ArrayList<String>();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo info : infos) {
			String packageName = info.activityInfo.packageName;
			if (!packages.contains(packageName)) {
				packages.add(packageName);
			}
		}
		return packages;
	}

	/**
	 * A meta-data value of this app's manifest as text, or null when it is missing.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData != null && metaData.get(key) != null) {
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void installApk(Context context, File apkFile) {
		installApkFromPath(context, apkFile.getPath());
	}

	/**
	 * Hands the APK file to the system installer.
	 */
	public static void installApkFromPath(Context context, String path) {
		context.startActivity(com.ralralia.clean.lite.f.FileUtils.createApkIntent(path));
	}

	/**
	 * The Google Play build carries the channel "GOOGLE" (the partner id MainActivity also
	 * falls back to).
	 */
	public static boolean isGooglePlayChannel(Context context) {
		return "GOOGLE".equalsIgnoreCase(getMetaData(context, "UMENG_CHANNEL"));
	}

	public static boolean isPlayStoreInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens this app's page in the Play Store.
	 */
	public static void openMarketDetail(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName()));
		intent.setPackage(PLAY_STORE_PACKAGE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
