/*
 * Holds the child views of one package list row so SysPkgAdapter can reuse them without repeated
 * lookups.
 */
package com.ralralia.clean.lite.func;

import android.widget.ImageView;
import android.widget.TextView;

public final class AppItemViewHolder {
	ImageView icon;
	TextView title;
	TextView category;
	TextView size;
	TextView summary;

	protected AppItemViewHolder() {
	}
}
