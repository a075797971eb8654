/*
 * Mutable record of a file's name, path, size and time, filled through setters and read through
 * getters.
 */
package com.ralralia.clean.lite.func.model;

public class FileEntry extends BaseModel {

	private String name;
	private String path;
	private long size;
	private long time;

	public String getName() {
		return name;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	/**
	 * The time is stored exactly as passed, with no unit conversion.
	 */
	public void setTime(long lastmod) {
		this.time = lastmod;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getSize() {
		return size;
	}

	public long getTime() {
		return time;
	}
}
