/*
 * Caches the views of one package row in ExpandableAppAdapter, adding its own fields to those of
 * the dragexlist ViewHolder base.
 */
package com.ralralia.clean.lite.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.dragexlist.widget.ViewHolder;

class ChildViewHolder2 extends ViewHolder {
	final ExpandableAppAdapter outer;

	ChildViewHolder2(ExpandableAppAdapter adapter) {
		this.outer = adapter;
	}

	ImageView iconView;
	TextView nameText;
	TextView detailText;
	ImageView arrowIcon;
}
