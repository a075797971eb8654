/*
 * Mirrors one row's checkbox into the adapter's checked array at that row's position, so other
 * code can read the selection by index.
 */
package com.ralralia.clean.lite.func;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final FileListAdapter adapter;
	final int position;

	CheckChangeListener(FileListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		// The position must be below checked.length, which is fixed from the file count when the
		// adapter is built.
		this.adapter.checked[this.position] = isChecked;
	}
}
