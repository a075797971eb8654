/*
 * Mutable record that describes a file by name, path, size, hash, count, type and label. Each
 * field except count has both a getter and a setter, and count can only be set.
 */
package com.ralralia.clean.lite.func.model;

public class FileRecord extends BaseModel {

	private String name;
	private String path;
	private long size;
	private String hash;
	private int count;
	private String type;
	private String label;

	public String getName() {
		return name;
	}

	public void setCount(int count) {
		this.count = count;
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

	public void setPath(String path) {
		this.path = path;
	}

	public long getSize() {
		return size;
	}

	/**
	 * The hash is stored as given, and nothing here computes or checks it.
	 */
	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getHash() {
		return hash;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
