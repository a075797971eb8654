/*
 * Reads the group position from the Integer tag that configureHeader puts on the header's action
 * icon, and toggles that group's state through the scan manager if a group is returned.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.CacheGroup;

class GroupIconClickListener implements View.OnClickListener {
	GroupIconClickListener(ResGroupAdapter adapter) {
		this.adapter = adapter;
	}

	final ResGroupAdapter adapter;

	@Override
	public void onClick(View v) {
		Integer pos = (Integer) v.getTag();
		CacheGroup group = adapter.activity.scanManager
				.getGroupAt(pos.intValue());
		if (group != null) {
			adapter.activity.scanManager.toggleGroupState(group);
		}
	}
}
