package com.ralralia.clean.lite.func.model;

import java.util.Date;

/**
 * Version details of an installed package (PackageInfoTask2). The date is when its APK file was
 * last written.
 */
public class PackageVersionEvent extends BaseModel {

	private String packageName;
	private String version;
	private Date date;
	private boolean system;
	private boolean sdcard;

	public PackageVersionEvent(String packageName, String version, Date date, boolean system,
			boolean sdcard) {
		super();
		this.packageName = packageName;
		this.version = version;
		this.date = date;
		this.system = system;
		this.sdcard = sdcard;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getVersion() {
		return version;
	}

	public Date getDate() {
		return date;
	}

	public boolean isSystem() {
		return system;
	}

}
