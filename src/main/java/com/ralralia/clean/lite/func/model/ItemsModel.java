package com.ralralia.clean.lite.func.model;

import com.ralralia.clean.bean.AppItem;
import java.util.List;

public class ItemsModel extends BaseModel {

	/**
	 * Final reference only; the caller's list is stored directly, not copied.
	 */
	private final List<AppItem> items;

	public ItemsModel(List<AppItem> items) {
		super();
		this.items = items;
	}

	public List<AppItem> getItems() {
		return items;
	}

}
