/*
 * Holds descriptive data about one APK file or installed app: package, file path, version, label,
 * icon, install state, install and data directories, size and a description. Every String field
 * starts as an empty string and the icon as null, so a getter returns null only after its setter
 * was given null. Callers fill it through setters and read it back through getters. It shares no
 * state and needs no call order.
 */
package com.ralralia.clean.biz;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class APKFileInformation implements Parcelable {
	private String packageName = "";
	private String path = "";
	private boolean systemApp = false; // 是否系统应用
	private String versionName = "";
	private String appName = "";
	private Drawable icon = null;
	private boolean installed = false; // 是否已安装
	private String sourceDir = ""; // 安装路径
	private String dataDir = ""; // 应用数据路径
	/**
	 * Byte count as given to setSize; ApkDetailsActivity passes it straight to
	 * Formatter.formatFileSize.
	 */
	private long size = 0;
	private String description = "";

	public String getPath() {
		return path;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSystemApp(boolean systemApp) {
		this.systemApp = systemApp;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Returning 0 reports that the parcelled content holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {

	}

	public String getPackageName() {
		return packageName;
	}

	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}

	public String getSourceDir() {
		return sourceDir;
	}

	public void setDataDir(String dataDir) {
		this.dataDir = dataDir;
	}

	public String getDataDir() {
		return dataDir;
	}

	public void setDescription(String desc) {
		this.description = desc;
	}

	public long getSize() {
		return size;
	}

	public String getDescription() {
		return description;
	}

	public boolean isSystemApp() {
		return systemApp;
	}

	public boolean isInstalled() {
		return installed;
	}

}
