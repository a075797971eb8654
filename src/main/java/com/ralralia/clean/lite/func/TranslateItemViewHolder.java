/*
 * Caches a translation row's name and detail views and keeps a reference to the adapter that
 * created it.
 */
package com.ralralia.clean.lite.func;

import android.widget.TextView;

class TranslateItemViewHolder {
	final TranslateListAdapter adapter;
	TextView nameView;
	TextView detailView;
	TranslateItemViewHolder(TranslateListAdapter adapter){
		this.adapter = adapter;
	}
}
