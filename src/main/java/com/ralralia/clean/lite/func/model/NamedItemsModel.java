/*
 * Pairs a name with a list of CacheNode items; the list reference is final, but the list passed in
 * is stored without copying.
 */
package com.ralralia.clean.lite.func.model;

import com.ralralia.clean.lite.func.appscan.CacheNode;
import java.util.List;

public class NamedItemsModel extends BaseModel {

	private final String name;
	private final List<CacheNode> items;

	public NamedItemsModel(String name, List<CacheNode> items) {
		super();
		this.name = name;
		this.items = items;
	}

	public String getName() {
		return name;
	}

	public List<CacheNode> getItems() {
		return items;
	}

}
