package com.ralralia.clean.lite.func.model;

/**
 * The value PackageSizeTask found for a package; CleanTaskHandler stores it as the cache size of
 * the "pkg:" item.
 */
public class PackageSizeEvent extends BaseModel {

	private String packageName;
	private long cacheSize;

	public PackageSizeEvent(String packageName, long cacheSize) {
		super();
		this.packageName = packageName;
		this.cacheSize = cacheSize;
	}

	public String getPackageName() {
		return packageName;
	}

	public long getCacheSize() {
		return cacheSize;
	}

}
