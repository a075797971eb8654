/*
 * Holds the views of one process row so a recycled row skips its findViewById lookups.
 */
package com.ralralia.clean.lite.ui;

import android.widget.ImageView;
import android.widget.TextView;

class AppUsageHolder {
	final AppUsageAdapter outer;

	AppUsageHolder(AppUsageAdapter adapter) {
		this.outer = adapter;
	}

	ImageView iconView;
	TextView nameText;
	TextView sizeText;
	ImageView arrowIcon;
}
