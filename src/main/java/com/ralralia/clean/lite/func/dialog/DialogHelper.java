/*
 * Opens a FileActionDialog for a scan item and holds the callback settings that the dialog reads
 * when its action button is pressed. Call setUseCallback(true) and setCallback before the click to
 * send the item to the callback instead of the scan page.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ralralia.clean.lite.func.appscan.CleanItem;
import com.ralralia.clean.lite.func.scan.CleanScanPage;

public class DialogHelper {

	private Dialog dialog;
	boolean useCallback = false;
	ItemCallback callback;

	/**
	 * Each call builds a new dialog. The script argument becomes the path the dialog shows and
	 * opens, and actionViewIntent becomes its fileOnly flag.
	 */
	public void showDialog(Context context, CleanScanPage task,
			CleanItem item, String title, String script,
			boolean actionViewIntent, boolean useOpenHelper) {
		dialog = new FileActionDialog(this, context, task, item, title, script,
				actionViewIntent, useOpenHelper);
		dialog.show();
	}

	public void setCallback(ItemCallback callback) {
		this.callback = callback;
	}

	public void setUseCallback(boolean useCallback) {
		this.useCallback = useCallback;
	}
}
