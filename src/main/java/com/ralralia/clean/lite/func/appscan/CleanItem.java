/*
 * Base scan result whose category is fixed at construction, plus a size and a path. The private
 * name has no setter, so getName2 here returns null unless a subclass overrides it.
 */
package com.ralralia.clean.lite.func.appscan;

public class CleanItem extends BaseItem {

	private long size;
	private String name;
	private CleanCategory category;
	private String path;

	public CleanItem(CleanCategory category) {
		this.category = category;
	}

	public long getSize() {
		return this.size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getName2() {
		return name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public CleanCategory getCategory() {
		return category;
	}

}
