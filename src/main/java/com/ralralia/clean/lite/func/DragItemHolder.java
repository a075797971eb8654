/*
 * Row holder used by AppWhiteAdapter for a drag list. It keeps the icon, name and action button
 * views, and bind stores the row's PackageItem as its tag.
 */
package com.ralralia.clean.lite.func;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.torrorex.dragexlist.widget.ViewHolder;

class DragItemHolder extends ViewHolder{
	ImageView icon;
	TextView nameText;
	final AppWhiteAdapter adapter;
	Button actionButton;

	DragItemHolder(final AppWhiteAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Keeps the row's item in the holder's tag.
	 */
	void bind(PackageItem item) {
		setTag(item);
	}
}
