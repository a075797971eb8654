/*
 * Presents the activity's CategoryGroups as an expandable list with a pinned header for the tree
 * view. Groups and children are read live from activity.groups on every call, so new data appears
 * by replacing that list and calling notifyDataSetChanged. Each child row binds a CleanItem to a
 * ChildViewHolder. Its checkbox is wired to CheckBoxClickListener and its right-hand view to
 * ChildButtonClickListener. Group states that the tree view sets are kept in expandedStates and
 * take precedence over the list's own expanded flag.
 */
package com.ralralia.clean.lite.func;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.dragexlist.widget.TreeStateAdapter;
import com.ralralia.clean.lite.R;

import java.util.HashMap;

public class CleanListAdapter extends BaseExpandableListAdapter implements TreeStateAdapter {
	final AutoCleanListActivity activity;
	private LayoutInflater inflater;
	/**
	 * Maps a group position to a TreeStateAdapter state. Entries are never removed, since
	 * clearGroupState does nothing.
	 */
	protected HashMap<Integer, Integer> expandedStates;

	public CleanListAdapter(AutoCleanListActivity autoCleanListActivity) {
		activity = autoCleanListActivity;
		inflater = LayoutInflater.from(activity.context);
		expandedStates = new HashMap<Integer, Integer>();
	}

	@Override
	public int getGroupState(int groupPosition) {
		// A stored state wins. Otherwise the state is derived from whether the tree view currently
		// shows the group expanded.
		if (expandedStates.containsKey(groupPosition)) {
			return expandedStates.get(groupPosition).intValue();
		} else {
			return activity.treeView.isGroupExpanded(groupPosition) ? TreeStateAdapter.STATE_EXPANDED
					: TreeStateAdapter.STATE_COLLAPSED;
		}
	}

	/**
	 * Returns PUSH at the group's last child, NONE for the group row (childPosition -1) of a
	 * collapsed group, and STICKY otherwise. An empty group's last index is -1, so its group row
	 * gets PUSH.
	 */
	@Override
	public int getHeaderType(int groupPosition, int childPosition) {
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return TreeStateAdapter.PUSH;
		} else if (childPosition == -1
				&& !activity.treeView.isGroupExpanded(groupPosition)) {
			return TreeStateAdapter.NONE;
		} else {
			return TreeStateAdapter.STICKY;
		}
	}

	@Override
	public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
		// An out-of-range position gives a null group, and the header is then left unchanged.
		CategoryGroup group = getCategory(groupPosition);
		if (group != null) {
			TextView groupTitleView = (TextView) header.findViewById(R.id.category_title);
			groupTitleView.setText(group.title);
			groupTitleView.setTextColor(activity.getResources().getColor(R.color.menu_title_new));
			TextView itemCountView = (TextView) header.findViewById(R.id.item_count);
			// The count is the group's total number of items, not the number that are checked.
			itemCountView.setText("" + group.items.size());
			groupTitleView.setTextColor(activity.getResources().getColor(R.color.item_title));
		}
	}

	@Override
	public void clearGroupState(int groupPosition) {
	}

	@Override
	public void setGroupState(int groupPosition, int state) {
		expandedStates.put(groupPosition, state);
	}

	public CategoryGroup getCategory(int groupPosition) {
		// Bounds are checked against the current group list, so a stale position yields null
		// instead of throwing.
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			return null;
		}
		return activity.groups.get(groupPosition);
	}

	public CleanItem getChildItem(int groupPosition, int childPosition) {
		if (groupPosition < 0 || groupPosition >= getGroupCount() || childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
			return null;
		}
		return activity.groups.get(groupPosition).items.get(childPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids pack the group into the thousands, so group 2, child 5 gives 2005.
		return groupPosition * 1000 + childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CleanItem item = getChildItem(groupPosition, childPosition);
		// A null view is returned for a position with no item.
		if (item == null) {
			convertView = null;
		} else {
			if (convertView == null) {
				ChildViewHolder holder = new ChildViewHolder(this);
				convertView = inflater.inflate(R.layout.item_clean_entry_child,
						null);
				holder.iconView = (ImageView) convertView.findViewById(R.id.child_icon);
				holder.titleView = (TextView) convertView.findViewById(R.id.child_title);
				holder.summaryView = (TextView) convertView.findViewById(R.id.child_summary);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				holder.primaryText = (TextView) convertView.findViewById(R.id.primary_text);
				holder.secondaryText = (TextView) convertView.findViewById(R.id.secondary_text);
				holder.leftView = convertView.findViewById(R.id.left);
				holder.rightView = convertView.findViewById(R.id.right);
				convertView.setTag(holder);
			}
			// New and reused rows both take the holder from the tag, so the binding below is the
			// same for both.
			ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
			holder.titleView.setText(item.title);
			// Only the exact lower-case kinds show the url, whereas CleanRunnable and
			// LoadItemsTask compare kinds ignoring case.
			if("browse".equals(activity.kind)|| "chrome browse".equals(activity.kind)) {
				holder.summaryView.setVisibility(View.VISIBLE);
				holder.summaryView.setText(item.url);
			}else {
				holder.summaryView.setVisibility(View.GONE);
			}
			
			holder.checkBox.setChecked(item.checked);
			// The checkbox tag carries the item to CheckBoxClickListener, which reads it at click
			// time.
			holder.checkBox.setTag(item);
			holder.checkBox
					.setOnClickListener(new CheckBoxClickListener(this));
			if (item.icon == null) {
				holder.iconView.setVisibility(View.GONE);
			} else {
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setBackgroundDrawable(item.icon);
			}
			// This must come before updateActionLabels, which reads the item from this tag.
			holder.setTag(item);
			holder.resetViews();
			holder.updateActionLabels();
			// A new listener on each bind ties the click to this holder, whose tag now holds the
			// current item.
			holder.getRightView().setOnClickListener(
					new ChildButtonClickListener(this, holder));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			return 0;
		}
		// Returns 0 for positions out of range, so getHeaderType and getChildItem can probe any
		// position.
		return activity.groups.get(groupPosition).items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getCategory(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return activity.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CategoryGroup group = getCategory(groupPosition);
		if (group == null) {
			convertView = null;
		} else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_category, null);
			}
			TextView groupTitleView = (TextView) convertView
					.findViewById(R.id.category_title);
			groupTitleView.setText(group.title);
			TextView itemCountView = (TextView) convertView
					.findViewById(R.id.item_count);
			itemCountView.setText("" + group.items.size());
			ImageView arrowIcon = (ImageView) convertView
					.findViewById(R.id.arrow_icon);
			// Expanded groups show the down arrow and collapsed groups show the up arrow.
			if (isExpanded) {
				arrowIcon.setImageResource(R.drawable.arrow_down);
			} else {
				arrowIcon.setImageResource(R.drawable.arrow_up);
			}
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids come from positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
