/*
 * Caches one depth-clean row's badge, icon and title views in the row's tag, so DepthCleanAdapter
 * can reuse a row without looking the views up again.
 */
package com.ralralia.clean.lite.func;

import android.widget.ImageView;
import android.widget.TextView;

class DepthCleanViewHolder
{
	ImageView badge;
	ImageView icon;
	final DepthCleanAdapter adapter;
	TextView title;

	DepthCleanViewHolder(DepthCleanAdapter adapter)
	{
		this.adapter = adapter;
	}
}
