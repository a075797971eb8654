/*
 * Caches the icon, title, size and check icon views of one item row, with the adapter that owns
 * it.
 */
package com.ralralia.clean.lite.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	ImageView iconView;
	TextView titleView;
	TextView sizeView;
	ImageView checkIcon;
	final AppListAdapter2 owner;

	ItemViewHolder(AppListAdapter2 parent) {
		owner = parent;
	}
}
