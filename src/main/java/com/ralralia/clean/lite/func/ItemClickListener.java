/*
 * Builds one shell command string to flip a package's enabled state and runs it through the
 * activity's action helper with a CleanTaskCallback.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.ItemKey;
import com.ralralia.clean.lite.func.appscan.PackageItem;

class ItemClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	final PackageItem item;
	final ViewHolder holder;

	ItemClickListener(AppListAdapter adapter,final PackageItem item,final ViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		StringBuilder shellSb = new StringBuilder();
		if (item.getKeys() == null) {
			shellSb.append(adapter.activity.actionHelper.buildPmCommand(
					item.getPackageName(), item.getLabel(), item.getSortName(),
					item.isRunning()) + ";");
		} else {
			for (ItemKey key : item.getKeys()) {
				// Only keys whose enabled flag equals the item's running state get a command, so
				// for a running item only the enabled keys do. Commands are joined with
				// semicolons, and if no key matches the string is empty.
				if (item.isRunning() == key.enabled) {
					shellSb.append(adapter.activity.actionHelper.buildPmCommand(
							key.packageName, key.className, item.getSortName(),
							item.isRunning()) + ";");
				}
			}
		}
		// Records the target state, the opposite of the current one, and CleanTaskCallback clears
		// it when the task ends.
		adapter.activity.pendingEnable = !item.isRunning();
		adapter.activity.actionHelper.runTask(shellSb.toString(),
				adapter.activity.handler, new CleanTaskCallback(this));
	}
}
