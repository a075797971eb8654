/*
 * Holds a name, path and count fixed at construction and a label set later, with getters for name,
 * count, label and items.
 */
package com.ralralia.clean.lite.func.model;

import com.ralralia.clean.lite.func.appscan.PackageItem;
import java.util.List;

public class LabelCountModel extends BaseModel {

	private String name;
	private String path;
	private int count;
	private String label;
	private List<PackageItem> items;

	public LabelCountModel(String name, String path, int count) {
		super();
		this.name = name;
		this.path = path;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getCount() {
		return count;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Nothing in this class assigns items, so this returns null.
	 */
	public List<PackageItem> getItems() {
		return items;
	}

}
