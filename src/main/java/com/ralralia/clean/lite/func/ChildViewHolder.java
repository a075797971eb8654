/*
 * Holds the views of one child row and reads that row's CleanItem from the holder tag, which
 * CleanListAdapter sets on each bind before the labels are updated.
 */
package com.ralralia.clean.lite.func;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.dragexlist.widget.ViewHolder;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ProtectLevel;

class ChildViewHolder extends ViewHolder {
	ImageView iconView;
	TextView titleView;
	TextView summaryView;
	CheckBox checkBox;
	final CleanListAdapter adapter;

	ChildViewHolder(CleanListAdapter adapter) {
		this.adapter = adapter;
	}

	public void openItem() {
		// Nothing opens when no item is bound, and clipboard items carry no url.
		CleanItem item = (CleanItem) getTag();
		if (item != null)
			adapter.activity.openUrl(item.url);
	}

	public void updateActionLabels() {
		CleanItem item = (CleanItem) getTag();
		if (item != null) {
			// LOCK items get the ignore label and all other items get the remove label, while the
			// secondary label is always the show label.
			if (item.type == ProtectLevel.LOCK) {
				primaryText.setText(adapter.activity.getString(R.string.activity_action_ignore));
			}else{
				primaryText.setText(adapter.activity.getString(R.string.activity_action_remove));
			}
			secondaryText.setText(adapter.activity.getString(R.string.activity_action_show));
		}
	}
}
