/*
 * Opens the URL of the child row bound to the given holder when its right-hand view is clicked,
 * through ChildViewHolder.openItem.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

class ChildButtonClickListener implements View.OnClickListener {
	final CleanListAdapter adapter;
	final ChildViewHolder holder;

	ChildButtonClickListener(CleanListAdapter adapter, ChildViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.openItem();
	}
}
