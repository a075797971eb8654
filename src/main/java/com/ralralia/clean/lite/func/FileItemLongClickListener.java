/*
 * Handles a long press on a file row by switching the catalogue into selection mode. It shows the
 * top and action bars, hides the secondary and edit bars, and reveals every row checkbox.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

class FileItemLongClickListener implements View.OnLongClickListener
{
	final FileListAdapter adapter;

	FileItemLongClickListener(FileListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View view)
	{
		this.adapter.activity.topLayout.setVisibility(View.VISIBLE);
		this.adapter.activity.secondaryLayout.setVisibility(View.GONE);
		this.adapter.activity.actionLayout.setVisibility(View.VISIBLE);
		this.adapter.activity.editLayout.setVisibility(View.GONE);
		// The flag is set on the activity's current adapter, which is the one that created this
		// listener until the grid is rebuilt.
		this.adapter.activity.fileAdapter.selectMode = true;
		int size = this.adapter.checkBoxes.size();

		// checkBoxes holds every checkbox this adapter has created, so all known rows are updated.
		for (int i = 0; i < size; ++i)
		{
			this.adapter.checkBoxes.get(i).setVisibility(View.VISIBLE);
		}

		// Returning true consumes the press, so a normal click does not fire as well.
		return true;
	}
}
