/*
 * Mutable record of one package's cache, data, code and total sizes, plus a selection flag. The
 * total is stored through setTotalSize and is never computed from the other three, so callers must
 * keep it consistent. onUpdate is an empty protected hook for subclasses.
 */
package com.ralralia.clean.mgr.stub;

public class PkgSizeItem {

	private String packageName;
	private long cacheSize;
	private long dataSize;
	private long codeSize;
	private long totalSize;
	private boolean selected;

	public PkgSizeItem(String pkgName) {
		this.packageName = pkgName;
	}

	protected void onUpdate() {
	}

	public String getPackageName() {
		return packageName;
	}

	public void setCodeSize(long codeSize) {
		this.codeSize = codeSize;
	}

	public long getCodeSize() {
		return codeSize;
	}

	public void setDataSize(long dataSize) {
		this.dataSize = dataSize;
	}

	public long getDataSize() {
		return dataSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}

	public long getCacheSize() {
		return cacheSize;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
