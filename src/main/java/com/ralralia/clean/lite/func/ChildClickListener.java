package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.CleanItem;

class ChildClickListener implements View.OnClickListener {

	ChildClickListener(ResGroupAdapter adapter, int groupPosition) {
		this.adapter = adapter;
		this.position = groupPosition;
	}

	final ResGroupAdapter adapter;
	final int position;

	@Override
	public void onClick(View v) {
		CleanItem cleanItem = (CleanItem) v.getTag();
		if (cleanItem != null) {
			// The toggle must come first, because toggleGroup passes on the state after the
			// toggle.
			adapter.activity.scanManager.toggleWhitelist(cleanItem);
			adapter.activity.scanManager.toggleGroup(position,
					cleanItem.isSelected());

		}
	}
}
