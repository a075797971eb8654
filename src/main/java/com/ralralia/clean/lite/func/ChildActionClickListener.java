/*
 * Forwards a click on a result row's action view to that row's ChildViewHolder3, whose
 * onActionClick acts on the tagged item.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

class ChildActionClickListener implements View.OnClickListener {

	ChildActionClickListener(ResGroupAdapter adapter, ChildViewHolder3 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	final ResGroupAdapter adapter;
	final ChildViewHolder3 holder;

	@Override
	public void onClick(View v) {

		holder.onActionClick();
	}
}
