/*
 * Holds a file row's icon, name, size and checkbox views so that getView avoids repeated
 * findViewById lookups.
 */
package com.ralralia.clean.lite.func;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder2 {

	final FileBrowseAdapter adapter;

	ImageView icon;
	TextView name;
	TextView size;
	CheckBox checkBox;

	FileViewHolder2(FileBrowseAdapter adapter) {
		this.adapter = adapter;
	}
}
