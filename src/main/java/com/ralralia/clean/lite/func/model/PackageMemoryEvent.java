package com.ralralia.clean.lite.func.model;

/**
 * Memory freed for a package, as desk/FloatService hands it to PackageMemoryManager.addCleanedSize:
 * size goes in as the clean level and time as the bytes freed. The desk's kills post it.
 */
public class PackageMemoryEvent extends BaseModel {

	private String packageName;
	private int size;
	private long time;

	public PackageMemoryEvent(String packageName, int level, long freedBytes) {
		this.packageName = packageName;
		this.size = level;
		this.time = freedBytes;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getSize() {
		return size;
	}

	public long getTime() {
		return time;
	}

}
