/*
 * Holds the title, subtitle and divider views of one child row, plus the adapter that created it.
 */
package com.ralralia.clean.lite.ui;

import android.view.View;
import android.widget.TextView;

class ChildViewHolder {
	final AppListAdapter2 owner;
	TextView titleView;
	TextView subtitleView;
	View divider;

	ChildViewHolder(final AppListAdapter2 owner) {
		this.owner = owner;
	}
}
