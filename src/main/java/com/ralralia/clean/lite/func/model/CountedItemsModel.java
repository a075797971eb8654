/*
 * Groups a list of ImageInfo items with a count and a label that can be set after construction.
 */
package com.ralralia.clean.lite.func.model;

import com.ralralia.clean.lite.func.appscan.ImageInfo;
import java.util.List;

public class CountedItemsModel extends BaseModel {

	private List<ImageInfo> items;
	private String label;
	private int count;

	/**
	 * The count is passed separately and is not derived from the list, so the two can differ.
	 */
	public CountedItemsModel(List<ImageInfo> list, int count) {
		super();
		this.items = list;
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public List<ImageInfo> getItems() {
		return items;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
