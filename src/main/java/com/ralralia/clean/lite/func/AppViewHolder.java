/*
 * Caches a row's icon, name and size views so AppsAdapter can reuse rows.
 */
package com.ralralia.clean.lite.func;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
	ImageView icon;
	TextView nameText;
	TextView sizeText;
	final AppsAdapter adapter;

	AppViewHolder(final AppsAdapter adapter) {
		this.adapter = adapter;
	}
}
