package com.ralralia.clean.lite.func.model;

/**
 * Memory freed for a package, as desk/FloatService hands it to PackageMemoryManager.addCleanedSize.
 * Nothing posts it, so its values stay unset.
 */
public class PackageMemoryEvent extends BaseModel {

	private String packageName;
	private int size;
	private long time;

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
