package com.ralralia.clean.lite.func.model;

/**
 * One installed app for the package lists (AppListTask, LabelResolveTask); CleanTaskHandler makes a
 * "pkg:" item of it.
 */
public class AppInfoEvent extends BaseModel {

	private String packageName;
	private String label;
	private int flags;

	public AppInfoEvent(String packageName, String label, int flags) {
		super();
		this.packageName = packageName;
		this.label = label;
		this.flags = flags;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getLabel() {
		return label;
	}

	public int getFlags() {
		return flags;
	}

}
