/*
 * Links the permission dialog to the adapter: confirming runs the toggle commands for the
 * listener's item and row, and choosing an entry does nothing.
 */
package com.ralralia.clean.lite.ui;

import com.ralralia.clean.lite.func.dialog.DialogCallback;

class ItemActionCallback implements DialogCallback {
	final ItemActionListener source;

	ItemActionCallback(final ItemActionListener source) {
		this.source = source;
	}

	@Override
	public void onConfirm() {
		source.owner.runToggleCommands(source.item, source.holder);
	}

	@Override
	public void onSelected(final int which) {
	}
}
