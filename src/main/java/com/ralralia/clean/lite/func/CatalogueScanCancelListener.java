/*
 * Calls deleteSelected when the confirmation dialog is cancelled, but only if the user confirmed.
 * Any exception is printed and not rethrown, so the dialog still closes normally.
 */
package com.ralralia.clean.lite.func;

import android.content.DialogInterface;

class CatalogueScanCancelListener implements DialogInterface.OnCancelListener
{
	final CatalogueActivity activity;

	CatalogueScanCancelListener(CatalogueActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (this.activity.confirmDialog.confirmed)
		{
			try
			{
				this.activity.deleteSelected();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}
}
