/*
 * Shows the cleaning categories as a flat list, one row per CacheGroup taken from the TaskQueue,
 * with an icon and a finish badge picked through the activity's finishState from the group's name.
 * The adapter keeps no copy of the data: the count and the items are read from the queue on each
 * call, so changes there appear the next time the list redraws.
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

class ResListAdapter extends BaseAdapter {

	TaskQueue dataSource;

	public ResListAdapter(ResActivity context, TaskQueue source) {
		super();
		dataSource = source;
		activity = context;
	}

	final ResActivity activity;

	public CacheGroup getGroupAt(int position) {
		return dataSource.getItem(position);
	}

	@Override
	public int getCount() {
		return dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return getGroupAt(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ResViewHolder holder = new ResViewHolder(this);

			convertView = activity.inflater.inflate(R.layout.result_list_row,
					parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.result_icon);
			holder.badge = (ImageView) convertView.findViewById(R.id.result_check);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.result_title);
			convertView.setTag(holder);
		}
		ResViewHolder childHolder = (ResViewHolder) convertView.getTag();
		// A recycled view that has no holder in its tag is returned unchanged.
		if (childHolder != null) {
			CacheGroup aGroup = getGroupAt(position);
			if (aGroup != null) {
				childHolder.titleText.setText(aGroup.getName());
				childHolder.icon
						.setImageResource(activity.finishState.getIconFor(aGroup
								.getName()));
				// The badge shows before any scan has started. Once a scan has started, it shows
				// only for groups reported as checked. For example, while a scan runs and a group
				// is not yet checked, the badge is cleared.
				if (!activity.scanStarted
						|| activity.finishState.isChecked(aGroup.getName())) {
					childHolder.badge
							.setImageResource(R.drawable.check_img_finish);
				} else {
					childHolder.badge.setImageDrawable(null);
				}
			}
		}
		return convertView;
	}

}
