/*
 * Shreds the selected files when the confirmation dialog is cancelled, but only if the user
 * confirmed. Closing the dialog any other way does nothing.
 */
package com.ralralia.clean.lite.func;

import android.content.DialogInterface;

class CatalogueDeleteCancelListener implements DialogInterface.OnCancelListener
{
	final CatalogueActivity activity;

	CatalogueDeleteCancelListener(CatalogueActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (this.activity.confirmDialog.confirmed)
		{
			this.activity.shredSelected();
		}

	}
}
