/*
 * Keeps the icon, finish badge and title views of one category row, so ResListAdapter can rebind
 * recycled rows without looking the views up again.
 */
package com.ralralia.clean.lite.func;

import android.widget.ImageView;
import android.widget.TextView;

class ResViewHolder {

	ResViewHolder(ResListAdapter adapter) {
		this.adapter = adapter;
	}

	final ResListAdapter adapter;
	ImageView icon;
	ImageView badge;
	TextView titleText;
}
