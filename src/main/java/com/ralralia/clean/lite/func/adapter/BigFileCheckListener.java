/*
 * Handles a click on a big-file row's status image: it calls the adapter's
 * selectionManager.toggleWhitelist with the item's info, then shows the checked or unchecked image
 * according to info.isSelected() after that call.
 */
package com.ralralia.clean.lite.func.adapter;

import android.view.View;

import com.ralralia.clean.lite.R;

class BigFileCheckListener implements View.OnClickListener {
	final TrashListAdapter adapter;
	final TrashItem item;
	final RowViewHolder holder;

	BigFileCheckListener(TrashListAdapter trashlistadapter, TrashItem item,
			RowViewHolder holder) {
		adapter = trashlistadapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		adapter.selectionManager.toggleWhitelist(item.info);
		holder.statusImage.setImageResource(item.info.isSelected() ? R.drawable.img_checked
				: R.drawable.img_unchecked);
	}
}
