/*
 * Row click handler that opens the permission list dialog for its item and, through
 * ItemActionCallback, runs the toggle commands once the user confirms.
 */
package com.ralralia.clean.lite.ui;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.PackageItem;

class ItemActionListener implements View.OnClickListener {
	final PackageItem item;
	final ItemViewHolder holder;
	final AppListAdapter2 owner;

	ItemActionListener(final AppListAdapter2 owner, final PackageItem item, final ItemViewHolder holder) {
		this.owner = owner;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// A null item makes the click do nothing.
		if (item != null) {
			owner.fragment.scanner.showPermissionListDialog(
					owner.fragment.getActivity(),
					item,
					new ItemActionCallback(this));
		}
	}
}
