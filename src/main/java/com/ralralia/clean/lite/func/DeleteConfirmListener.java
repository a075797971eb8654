/*
 * Acts on the password dialog once it is cancelled. If the password was confirmed, it shows a
 * loading dialog and starts FileCryptThread to encrypt or decrypt the selection. Otherwise it
 * discards the selection and returns the file grid to its normal browsing state.
 */
package com.ralralia.clean.lite.func;

import android.content.DialogInterface;
import android.view.View;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.view.LoadingDialog;

import java.util.ArrayList;

class DeleteConfirmListener implements DialogInterface.OnCancelListener
{
	final CatalogueActivity activity;

	DeleteConfirmListener(CatalogueActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (this.activity.passwordDialog.confirmed)
		{
			// loadingDialog must be set before the thread starts, because CatalogueHandler
			// refreshes the grid only while this dialog is showing.
			this.activity.loadingDialog = new LoadingDialog(
					this.activity, R.style.LoadingDialogStyle);
			this.activity.loadingDialog.show();
			(new FileCryptThread(this)).start();
		}
		else
		{
			// Replacing the list rather than clearing it leaves any earlier reference to the old
			// list untouched.
			this.activity.selectedFiles = new ArrayList<>();
			this.activity
					.loadDirectory(this.activity.currentPath);
			this.activity.fileAdapter = new FileListAdapter(this.activity,
					this.activity, this.activity.files);
			this.activity.fileGrid
					.setAdapter(this.activity.fileAdapter);
			// Uses the same rule as CatalogueHandler: the top and secondary bars appear only when
			// an SD card path is set, non-empty and different from rootPath.
			if (this.activity.sdCardPath != null
					&& !this.activity.sdCardPath.equals("")
					&& !this.activity.sdCardPath
							.equals(this.activity.rootPath))
			{
				this.activity.topLayout
						.setVisibility(View.VISIBLE);
				this.activity.secondaryLayout
						.setVisibility(View.VISIBLE);
			}
			else
			{
				this.activity.topLayout
						.setVisibility(View.GONE);
				this.activity.secondaryLayout
						.setVisibility(View.GONE);
			}

			this.activity.actionLayout
					.setVisibility(View.GONE);
			this.activity.editLayout
					.setVisibility(View.GONE);
		}

	}
}
