/*
 * A plain holder for one application's cache details: app and package names, a description, a
 * cache directory and path, and a cache size.
 */
package com.ralralia.clean.lite.func.appscan;

public class CacheDetail {
	
	private String appName;
	private String packageName;
	private String description;
	private String cacheDir;
	private long cacheSize;
	private String cachePath;
	
	public String getPackageName() {
		return packageName;
	}

	public void setCacheSize(long s) {
		this.cacheSize = s;
	}

	public void setPackageName(String s)
	{
		this.packageName = s;
	}
	
	public String getAppName() {
		return appName;
	}

	public void setAppName(String s) {
		this.appName = s;
	}
	
	public String getCachePath() {
		return cachePath;
	}

	/**
	 * cacheDir is a separate field from cachePath. getCachePath returns only cachePath.
	 */
	public void setCacheDir(String s)
	{
		this.cacheDir = s;
	}
	
	public String getDescription() {
		return description;
	}

	public void setCachePath(String s)
	{
		this.cachePath = s;
	}
	
	public void setDescription(String s) {
		this.description = s;
	}

}
