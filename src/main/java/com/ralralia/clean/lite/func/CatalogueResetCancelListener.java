/*
 * Reloads the current directory when its dialog is cancelled, then installs a fresh
 * FileListAdapter over activity.files, so the grid and its checked array match the new listing.
 */
package com.ralralia.clean.lite.func;

import android.content.DialogInterface;

class CatalogueResetCancelListener implements DialogInterface.OnCancelListener
{
	final CatalogueActivity activity;

	CatalogueResetCancelListener(CatalogueActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		this.activity
				.loadDirectory(this.activity.currentPath);
		this.activity.fileAdapter = new FileListAdapter(this.activity,
				this.activity, this.activity.files);
		this.activity.fileGrid
				.setAdapter(this.activity.fileAdapter);
	}
}
