/*
 * Reports one item's toggle task to the user. A progress dialog shows while the task runs; when it
 * ends, the row is refreshed or a root hint toast appears; on cancel, the row is reset. The
 * dialog's cancel button goes to TaskCancelCallback, which cancels the task.
 */
package com.ralralia.clean.lite.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.scan.TaskListener;

class ClearTaskListener implements TaskListener {
	final AppListAdapter2 owner;
	final PackageItem item;
	final ItemViewHolder holder;

	ClearTaskListener(final AppListAdapter2 owner, final PackageItem item, final ItemViewHolder holder) {
		this.owner = owner;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onStart2(AsyncTask task) {
		if (item != null) {
			// Running items get the disable title and others the enable title, each formatted with
			// the item's sort name.
			int resId = item.isRunning() ? R.string.dialog_disable_title : R.string.dialog_enable_title;
			String loadingTip = String.format(owner.fragment.getString(resId), item.getSortName());
			owner.fragment.scanner.showTextDialog(
					loadingTip,
					owner.fragment.getString(R.string.disableall_cancel),
					false,
					new TaskCancelCallback(this, task));
		}
	}

	@Override
	public void onResult(final Boolean result) {
		owner.fragment.scanner.dismissTextDialog();
		// A null result only closes the dialog; true refreshes the row with true, and false shows
		// the root hint.
		if (result != null) {
			if (result) {
				owner.refreshItem(item, holder, true);
			} else if (!result) {
				Toast.makeText(owner.fragment.getActivity(), R.string.root_hint, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onProgress(final Integer... progress) {
	}

	@Override
	public void onCancel() {
		// Closes the dialog and refreshes the row with false, unlike the success path.
		owner.fragment.scanner.dismissTextDialog();
		owner.refreshItem(item, holder, false);
	}
}
