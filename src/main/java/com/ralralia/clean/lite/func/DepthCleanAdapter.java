package com.ralralia.clean.lite.func;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.scan.TaskQueue;

class DepthCleanAdapter extends BaseAdapter
{
	final DepthCleanActivity activity;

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
		if (convertView == null)
		{
			DepthCleanViewHolder newHolder = new DepthCleanViewHolder(this);
			convertView = this.activity.inflater.inflate(2130903137, parent, false);
			newHolder.icon = (ImageView) convertView.findViewById(2131493457);
			newHolder.badge = (ImageView) convertView.findViewById(2131493458);
			newHolder.title = (TextView) convertView.findViewById(2131493459);
			convertView.setTag(newHolder);
		}

		DepthCleanViewHolder holder = (DepthCleanViewHolder) convertView.getTag();
		entry = this.getEntry(position);
		holder.title.setText(entry.getName());
		holder.icon.setImageResource(this.activity.finishFlags.iconResourceFor(entry
				.getName()));
		if (!this.activity.scanning
				|| this.activity.finishFlags.isItemChecked(entry.getName()))
		{
			holder.badge.setImageResource(2130837914);
		}
		else
		{
			holder.badge.setImageDrawable(null);
		}

		return convertView;
	}
}
