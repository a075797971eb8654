package com.ralralia.clean.lite.func.model;

/**
 * Storage sizes of a package (PackageSizeCallback), in bytes, for its "cache:" item.
 */
public class PackageSizeEvent2 extends BaseModel {

	private String path;
	private long dataSize;
	private long codeSize;
	private long cacheSize;
	private long totalSize;

	public PackageSizeEvent2(String path, long dataSize, long codeSize, long cacheSize,
			long totalSize) {
		super();
		this.path = path;
		this.dataSize = dataSize;
		this.codeSize = codeSize;
		this.cacheSize = cacheSize;
		this.totalSize = totalSize;
	}

	public String getPath() {
		return path;
	}

	public long getCacheSize() {
		return cacheSize;
	}

	public long getDataSize() {
		return dataSize;
	}

}
