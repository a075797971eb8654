/*
 * Groups one file row's checkbox, file icon, app overlay icon and name. FileListAdapter builds one
 * per row, and FileItemClickListener toggles the checkbox through it.
 */
package com.ralralia.clean.lite.func;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder
{
	CheckBox checkBox;
	ImageView appIcon;
	final FileListAdapter adapter;
	ImageView icon;
	TextView nameView;

	FileViewHolder(FileListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
