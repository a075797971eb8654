/*
 * Holds an app's package name, display name, path and a selected flag, all read through getters
 * only.
 */
package com.ralralia.clean.lite.func.model;

public class AppInfoModel extends BaseModel {

	private String packageName;

	private String appName;
	private String path;
	private boolean selected;

	public String getPackageName() {
		return packageName;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getAppName() {
		return appName;
	}

	public String getPath() {
		return path;
	}


}
