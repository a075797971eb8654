/*
 * Row holder for BackstageAdapter that caches the icon, title and three count views, plus the
 * AppEntry currently bound, which outside code can read from the row's tag.
 */
package com.ralralia.clean.lite.func;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.func.appscan.AppEntry;

public class BackstageViewHolder {
	final BackstageAdapter adapter;

	public BackstageViewHolder(BackstageAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView iconView;
	TextView runningCountView;
	TextView stoppedCountView;
	TextView serviceCountView;
	TextView titleView;
	AppEntry item;

	public AppEntry getItem() {
		return item;
	}
}
