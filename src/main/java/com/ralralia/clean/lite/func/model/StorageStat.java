/*
 * Snapshot of named storage figures, holding used, cache, data and total byte counts that are set
 * once at construction and read through getters.
 */
package com.ralralia.clean.lite.func.model;

public class StorageStat extends BaseModel {

	private String name;
	private long usedBytes;
	private long cacheBytes;
	private long totalBytes;
	private long dataBytes;

	/**
	 * Mind the argument order: data comes before total here, while the fields are declared with
	 * total first.
	 */
	public StorageStat(String name, long usedBytes, long cacheBytes, long dataBytes, long totalBytes) {
		super();
		this.name = name;
		this.usedBytes = usedBytes;
		this.cacheBytes = cacheBytes;
		this.totalBytes = totalBytes;
		this.dataBytes = dataBytes;
	}

	public String getName() {
		return name;
	}

	public long getUsedBytes() {
		return usedBytes;
	}

	public long getCacheBytes() {
		return cacheBytes;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public long getDataBytes() {
		return dataBytes;
	}



}
