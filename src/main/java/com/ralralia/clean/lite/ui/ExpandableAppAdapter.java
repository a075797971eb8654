/*
 * Renders the cached-package tree of AppListFragment: groups show a name, an item count and an
 * expand indicator, while children show a package's label, path and icon. configureHeader fills
 * the header view handed over by the tree view with the same group name and count. Rows are
 * inflated with the fragment's inflater and reused through ChildViewHolder2 tags. Icons come from
 * the base class's manager, answered either at once or later through AppIconCallback.
 */
package com.ralralia.clean.lite.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.GroupTreeAdapter;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.PackageGroup;
import com.ralralia.clean.lite.func.scan.TaskQueue;

public class ExpandableAppAdapter extends GroupTreeAdapter {
	final AppListFragment host;

	public ExpandableAppAdapter(AppListFragment fragment, TaskQueue dataSource, IphoneTreeView treeView) {
		super(dataSource, treeView);
		this.host = fragment;
	}

	@Override
	public void configureHeader(View headerView, int groupPosition, int action, int headerCount) {
		// A missing group leaves the header as it was.
		CacheGroup cacheItem = (CacheGroup) getGroup(groupPosition);
		if (cacheItem != null) {
			TextView cacheName = (TextView) headerView.findViewById(R.id.cache_groups_group_position);
			cacheName.setText(cacheItem.getName());
			cacheName.setTextColor(host.getResources().getColor(R.color.cache_group_header));
			((TextView) headerView.findViewById(R.id.cache_groups_group_length)).setText("" + cacheItem.getItemCount());
			cacheName.setTextColor(host.getResources().getColor(R.color.blue));
		}
	}

	@Override
	public View getChildView(int group, int child, boolean isLast, View convertView, ViewGroup parent) {
		View row = null;
		CacheNode cacheNode = (CacheNode) this.getChild(group, child);

		// A missing child still needs a view, so an empty placeholder is returned.
		if (cacheNode == null) {
			row = new View(host.getActivity());
		} else {
			PackageGroup packageItem = (PackageGroup) cacheNode.getItem();
			ChildViewHolder2 holder = null;
			if (convertView == null) {
				holder = new ChildViewHolder2(this);
				row = host.inflater.inflate(R.layout.appmanager_listitem, null);

				holder.iconView = (ImageView) row.findViewById(R.id.item_img);
				holder.nameText = (TextView) row.findViewById(R.id.item_title);
				holder.detailText = (TextView) row.findViewById(R.id.item_content);
				holder.arrowIcon = (ImageView) row.findViewById(R.id.item_arrow_right);
				holder.primaryText = (TextView) row.findViewById(R.id.package_text);
				holder.secondaryText = (TextView) row.findViewById(R.id.package_files_text);
				holder.leftView = row.findViewById(R.id.layout_text);
				holder.rightView = (View) row.findViewById(R.id.rela_item_right);

				row.setTag(holder);
			} else {
				row = convertView;
				holder = (ChildViewHolder2) convertView.getTag();
			}

			// Covers a reused view that carries no tag: the row is inflated afresh instead of
			// failing on the null holder.
			if (null == holder) {
				holder = new ChildViewHolder2(this);
				row = host.inflater.inflate(R.layout.appmanager_listitem, null);

				holder.iconView = (ImageView) row.findViewById(R.id.item_img);
				holder.nameText = (TextView) row.findViewById(R.id.item_title);
				holder.detailText = (TextView) row.findViewById(R.id.item_content);
				holder.arrowIcon = (ImageView) row.findViewById(R.id.item_arrow_right);
				holder.primaryText = (TextView) row.findViewById(R.id.package_text);
				holder.secondaryText = (TextView) row.findViewById(R.id.package_files_text);
				holder.leftView = row.findViewById(R.id.layout_text);
				holder.rightView = (View) row.findViewById(R.id.rela_item_right);
			}

			// pkg tile
			holder.nameText.setText(packageItem.getLabel());
			holder.arrowIcon.setImageResource(R.drawable.race_image_show_button);
			holder.detailText.setText(packageItem.getPath());
			// Any listener left on a recycled arrow is removed.
			holder.arrowIcon.setOnClickListener(null);

			// pkg iconView
			if (null != dataSource) {
				final ImageView Iconview = holder.iconView;
				final String key = packageItem.getKey();
				// The key is tagged before the load so AppIconCallback can drop an icon that
				// arrives after the row was reused for another package.
				Iconview.setTag(key);
				Drawable iconDrawable = manager.display(key, new AppIconCallback(this, Iconview));
				if (iconDrawable != null) {
					Iconview.setImageDrawable(iconDrawable);
				}
			}
			// This stores the package item on the holder, not on the row view, whose tag stays the
			// holder.
			holder.setTag(packageItem);
		}
		return row;
	}

	@Override
	public View getGroupView(int group, boolean isExpanded, View convertView, ViewGroup parent) {
		View row = null;
		CacheGroup cacheItem = (CacheGroup) getGroup(group);
		if (cacheItem != null) {
			// Group rows carry no holder, so every bind looks up their views again.
			if (convertView == null) {
				row = host.inflater.inflate(R.layout.cache_expandable_group, null);
			} else {
				row = convertView;
			}

			TextView cacheName = (TextView) row.findViewById(R.id.cache_groups_group_position);
			cacheName.setText(cacheItem.getName());
			((TextView) row.findViewById(R.id.cache_groups_group_length)).setText("" + cacheItem.getItemCount());
			ImageView indicator = (ImageView) row.findViewById(R.id.cache_group_indicator);

			// The indicator is set on each bind, since a reused group row may still show the other
			// image.
			if (isExpanded) {
				indicator.setImageResource(R.drawable.indicator_down_drag);
			} else {
				indicator.setImageResource(R.drawable.indicator_right_drag);
			}
		}
		return row;
	}
}
