package com.ralralia.clean.lite.func.model;

import com.ralralia.clean.lite.func.appscan.ImageInfo;

public class ItemModel extends BaseModel {

	private ImageInfo item;

	/**
	 * Wraps a single ImageInfo, fixed at construction.
	 */
	public ItemModel(ImageInfo item) {
		super();
		this.item = item;
	}

	public ImageInfo getItem() {
		return item;
	}

}
