/*
 * Holds a name, path and count fixed at construction, plus a label and a PackageItem list assigned
 * through setters afterwards.
 */
package com.ralralia.clean.lite.func.model;

import com.ralralia.clean.lite.func.appscan.PackageItem;
import java.util.List;

public class ItemListModel extends BaseModel {

	private String name;
	private String path;
	private int count;
	private String label;
	private List<PackageItem> items;

	public ItemListModel(String name, String path, int count) {
		super();
		this.name = name;
		this.path = path;
		this.count = count;
	}

	/**
	 * Returns null until setItems has been called, because nothing else assigns items.
	 */
	public List<PackageItem> getItems() {
		return items;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setItems(List<PackageItem> items) {
		this.items = items;
	}

}
