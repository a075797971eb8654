/*
 * Receives the result code from the encrypt, decrypt and shred threads on the thread that owns
 * this handler. It shows a matching toast and sets BaseApplication.filesChanged after each
 * success. While the loading dialog is still showing, it closes the dialog, rebuilds the file grid
 * from the current path and leaves selection mode.
 */
package com.ralralia.clean.lite.func;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.f.ToastHelper;

class CatalogueHandler extends Handler
{
	final CatalogueActivity activity;

	CatalogueHandler(CatalogueActivity activity)
	{
		this.activity = activity;
	}

	// arg1 carries the result code set by the encrypt, decrypt and delete threads
	@Override
	public void handleMessage(Message message)
	{
		// Results come in success and failure pairs. Here 10 and 11 are for encryption.
		if (message.arg1 == 10)
		{
			ToastHelper.showToast(this.activity,
					this.activity.getString(R.string.txt_encry_success));
			BaseApplication.filesChanged = true;
		}
		
		if (message.arg1 == 11)
		{
			ToastHelper.showToast(this.activity,
					this.activity.getString(R.string.txt_crypt_fail));
		}
		
		// Codes 12 and 13 are decryption success and wrong password.
		if (message.arg1 == 12)
		{
			ToastHelper.showToast(this.activity,
					this.activity.getString(R.string.txt_decry_success));
			BaseApplication.filesChanged = true;
		}
		
		if (message.arg1 == 13)
		{
			ToastHelper.showToast(this.activity,
					this.activity.getString(R.string.txt_wrong_pwd));
		}
		
		// Codes 14 and 15 are shred success and shred failure. Only the success codes mark files
		// as changed.
		if (message.arg1 == 14)
		{
			ToastHelper.showToast(this.activity,
					this.activity.getString(R.string.txt_shatter_success));
			BaseApplication.filesChanged = true;
		}
		
		if (message.arg1 == 15)
		{
			ToastHelper.showToast(this.activity,
					this.activity.getString(R.string.txt_shatter_fail));
		}
		
		// The grid is refreshed only while the loading dialog is up. A message that arrives after
		// the dialog is gone only shows its toast.
		if (this.activity.loadingDialog != null
				&& this.activity.loadingDialog.isShowing())
		{
			this.activity.loadingDialog.cancel();
			this.activity
					.loadDirectory(this.activity.currentPath);
			// A new adapter is needed because FileListAdapter sizes its checked array once, from
			// the list it is given.
			this.activity.fileAdapter = new FileListAdapter(this.activity,
					this.activity, this.activity.files);
			this.activity.fileGrid
					.setAdapter(this.activity.fileAdapter);
			// The top and secondary bars are shown only when an SD card path is known, is not
			// empty and differs from rootPath. Otherwise both are hidden.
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

			// The action and edit bars belong to selection mode, so they are hidden once the task
			// ends.
			this.activity.actionLayout
					.setVisibility(View.GONE);
			this.activity.editLayout
					.setVisibility(View.GONE);
		}
		
	}
}
