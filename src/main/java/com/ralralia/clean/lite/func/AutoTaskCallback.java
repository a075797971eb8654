/*
 * Keeps the auto-start screen's dialog and list in step with an enable or disable task. onStart2
 * shows a cancellable dialog, and onCancel and onResult both clear pendingEnable and close it.
 * onCancel reads each item's state again from the system, while a true result flips the items that
 * were in the checked state. busy is cleared on every ending except a null result.
 */
package com.ralralia.clean.lite.func;

import android.os.AsyncTask;
import android.view.View;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ItemKey;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.scan.TaskListener;

import java.util.Iterator;

class AutoTaskCallback implements TaskListener {
	final AutoActivity activity;
	/**
	 * count limits onResult to the first rows, and checked is the state being switched away from.
	 */
	final int count;
	final boolean checked;

	AutoTaskCallback(final AutoActivity activity, final int count, final boolean checked) {
		this.activity = activity;
		this.count = count;
		this.checked = checked;
	}

	@Override
	public void onStart2(AsyncTask task) {
		activity.actionHelper.showTextDialog(activity.getString(R.string.dialog_title_autocomponent), activity.getString(R.string.cancel),
				false, new AutoCancelCallback(this, task));
	}

	@Override
	public void onCancel() {
		activity.pendingEnable = null;
		activity.actionHelper.dismissTextDialog();
		activity.busy = false;

		boolean changed = false;
		int len = activity.adapter.getCount();
		for (int i = 0; i < len; i++) {
			PackageItem item = (PackageItem) activity.adapter.getItem(i);
			if (item != null) {
				// An item without keys is looked up as one component named by its label. An item
				// with keys counts as running if any key is enabled.
				if (item.getKeys() == null) {
					boolean running = activity.isComponentEnabled(item.getPackageName(), item.getLabel());
					if (item.isRunning() != running) {
						item.setRunning(running);
						changed = true;
					}
				} else {
					boolean running = false;
					boolean keyRunning;
					for (ItemKey key : item.getKeys()) {
						keyRunning = activity.isComponentEnabled(key.packageName, key.className);
						if (key.enabled != keyRunning) {
							key.enabled = keyRunning;
							changed = true;
						}
						running = running || key.enabled;
					}
					item.setRunning(running);
				}
			}
		}
		// The list is redrawn only if some state changed.
		if (changed) {
			activity.refreshView();
		}
	}

	@Override
	public void onResult(Boolean result) {
		activity.pendingEnable = null;
		activity.actionHelper.dismissTextDialog();
		if (result == null) {
			return;
		}
		if (result) {
			PackageItem item;
			for (int i = 0; i < count; i++) {
				item = (PackageItem) activity.adapter.getItem(i);
				if (item == null) {
					continue;
				}
				if (item.getKeys() == null) {
					// Example: with checked true, a running item without keys becomes stopped, and
					// a stopped one is left as it is.
					if (checked == item.isRunning()) {
						item.setRunning(!item.isRunning());
					}
				} else {
					boolean running = false;
					ItemKey key;
					for (Iterator<ItemKey> iterator = item.getKeys().iterator(); iterator.hasNext();) {
						key = iterator.next();
						// Only flipped keys feed running; unchanged keys are not counted.
						if (checked == key.enabled) {
							key.enabled = !key.enabled;
							running = running || key.enabled;
						}
					}
					item.setRunning(running);
				}
			}
			activity.refreshView();
		} else if (!result) {
			activity.actionHelper.showButtonDialog(activity.getString(R.string.dialog_title_autocomponent),
					activity.getString(R.string.auto_start_manual_tip), (View.OnClickListener) null, true);
		}
		activity.busy = false;
	}

	@Override
	public void onProgress(Integer... params) {
	}

}
