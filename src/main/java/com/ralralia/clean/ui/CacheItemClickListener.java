package com.ralralia.clean.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralralia.clean.biz.CacheInformation;

/**
 * A tap on a junk file selects or unselects it.
 */
class CacheItemClickListener implements AdapterView.OnItemClickListener {
	final JunkActivity activity;

	CacheItemClickListener(JunkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CacheInformation info = (CacheInformation) parent.getItemAtPosition(position);
		info.setSelected(!info.isSelected());
		((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
	}
}
