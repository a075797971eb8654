/*
 * Toggles the state of the cache group whose position is stored as an Integer tag on the clicked
 * group action icon. A null group from the scan manager is ignored.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.CacheGroup;

class GroupActionClickListener implements View.OnClickListener {

	GroupActionClickListener(ResGroupAdapter adapter) {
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
