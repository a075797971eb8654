/*
 * Toggles the CleanItem carried in the clicked view's tag through the activity, and ignores clicks
 * on views with no tag.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {
	final CleanListAdapter adapter;

	CheckBoxClickListener(CleanListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CleanItem item = (CleanItem) v.getTag();
		if (item != null) {
			adapter.activity.toggleItem(item);
		}
	}
}
