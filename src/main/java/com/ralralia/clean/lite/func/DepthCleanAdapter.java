/*
 * Feeds the depth-clean list from a TaskQueue of CacheGroup entries. Each row shows the group's
 * name, an icon chosen by name from the activity's finishFlags, and a done badge once that group
 * is finished or scanning has stopped.
 */
package com.ralralia.clean.lite.func;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.scan.TaskQueue;

class DepthCleanAdapter extends BaseAdapter
{
	final DepthCleanActivity activity;

	/**
	 * The backing queue, read live on each call, so count and rows follow whatever it holds when
	 * the list asks.
	 */
	TaskQueue source;

	public DepthCleanAdapter(DepthCleanActivity activity, TaskQueue source)
	{
		this.activity = activity;
		this.source = source;
	}

	public CacheGroup getEntry(int position)
	{
		return this.source.getItem(position);
	}

	@Override
	public int getCount()
	{
		return this.source.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.getEntry(position);
	}

	@Override
	public long getItemId(int position)
	{
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CacheGroup entry;
		// Views are built only when no recycled row is offered. The holder stored in the tag saves
		// the three lookups on reuse.
		if (convertView == null)
		{
			DepthCleanViewHolder newHolder = new DepthCleanViewHolder(this);
			convertView = this.activity.inflater.inflate(R.layout.item_depth_clean, parent, false);
			newHolder.icon = (ImageView) convertView.findViewById(R.id.icon_0251);
			newHolder.badge = (ImageView) convertView.findViewById(R.id.badge);
			newHolder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(newHolder);
		}

		DepthCleanViewHolder holder = (DepthCleanViewHolder) convertView.getTag();
		entry = this.getEntry(position);
		holder.title.setText(entry.getName());
		holder.icon.setImageResource(this.activity.finishFlags.iconResourceFor(entry
				.getName()));
		// The badge shows done when scanning is over or this group's name is flagged as checked,
		// and is cleared otherwise. It must be set on both paths because recycled rows keep the
		// previous badge.
		if (!this.activity.scanning
				|| this.activity.finishFlags.isItemChecked(entry.getName()))
		{
			holder.badge.setImageResource(R.drawable.scan_done);
		}
		else
		{
			holder.badge.setImageDrawable(null);
		}

		return convertView;
	}
}
