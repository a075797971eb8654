/*
 * Holds one app's system cache entry in the SYSCACHE category. getSize returns the cache size
 * alone, dataSize is kept separately, and the package name is read back from the cache path field.
 */
package com.ralralia.clean.lite.func.appscan;

public class SysCacheItem extends CleanItem {

	private String displayName;
	private String cachePath;
	private long cacheSize;
	private long dataSize;

	public SysCacheItem() {
		super(CleanCategory.SYSCACHE);
	}

	/**
	 * Sets the value that both getSize and getCacheSize return.
	 */
	public void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}

	public void setDataSize(long dataSize) {
		this.dataSize = dataSize;
	}

	public void setCachePath(String cachePath) {
		this.cachePath = cachePath;
	}

	public void setName(String name) {
		this.displayName = name;
	}

	@Override
	public long getSize() {
		return cacheSize;
	}

	@Override
	public String getName2() {
		return displayName;
	}

	public String getCachePath() {
		return cachePath;
	}

	public long getCacheSize() {
		return cacheSize;
	}

	public long getDataSize() {
		return dataSize;
	}

	/**
	 * The handler stores the package name as cache path.
	 */
	public String getPackageName() {
		return cachePath;
	}

}
