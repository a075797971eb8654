/*
 * Caches one row's path and size TextViews so AppPathAdapter.getView skips findViewById on
 * recycled rows.
 */
package com.ralralia.clean.lite.view;

import android.widget.TextView;

class ViewHolder {

	TextView pathView;

	TextView sizeView;

	final AppPathAdapter adapter;

	ViewHolder(AppPathAdapter adapter) {
		this.adapter = adapter;
	}

}
