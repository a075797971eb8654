/*
 * A titled list of CleanItems shown as one group of the expandable list, which CleanListAdapter
 * reads by position.
 */
package com.ralralia.clean.lite.func;

import java.util.ArrayList;
import java.util.List;

class CategoryGroup {
	public List<CleanItem> items;
	public String title;

	final AutoCleanListActivity activity;
	public CategoryGroup(AutoCleanListActivity activity, String title) {
		this.activity = activity;
		this.items = new ArrayList<CleanItem>();
		this.title = title;
	}
}
