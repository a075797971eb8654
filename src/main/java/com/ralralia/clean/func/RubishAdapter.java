package com.ralralia.clean.func;

import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.CacheInformation;
import com.torrorex.dragexlist.widget.TreeStateAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The rubbish tree: one group per kind of rubbish with its files as children, and the pinned
 * header showing the group on top.
 */
public class RubishAdapter extends BaseExpandableListAdapter implements TreeStateAdapter {
	private final RubishActivity activity;
	private final ArrayList<String> groupNames = new ArrayList<String>();
	private final ArrayList<ArrayList<CacheInformation>> children = new ArrayList<ArrayList<CacheInformation>>();
	private final HashMap<Integer, Integer> groupStates = new HashMap<Integer, Integer>();

	public RubishAdapter(RubishActivity activity) {
		this.activity = activity;
	}

	public void setGroups(LinkedHashMap<String, ArrayList<CacheInformation>> groups) {
		groupNames.clear();
		children.clear();
		groupStates.clear();
		for (Map.Entry<String, ArrayList<CacheInformation>> entry : groups.entrySet()) {
			groupNames.add(entry.getKey());
			children.add(entry.getValue());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groupNames.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition * 1000L + childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = activity.inflater.inflate(R.layout.rubish_group, parent, false);
		}
		bindGroup(view, groupPosition);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = activity.inflater.inflate(R.layout.rubish_child, parent, false);
		}
		CacheInformation info = children.get(groupPosition).get(childPosition);
		TextView name = (TextView) view.findViewById(R.id.rubish_child_name);
		TextView size = (TextView) view.findViewById(R.id.rubish_child_size);
		name.setText(info.getPath());
		size.setText(Formatter.formatFileSize(activity, info.getSize()));
		return view;
	}

	/**
	 * The group's kind, and its file count and size.
	 */
	private void bindGroup(View view, int groupPosition) {
		TextView name = (TextView) view.findViewById(R.id.rubish_group_name);
		TextView count = (TextView) view.findViewById(R.id.rubish_group_count);
		long size = 0;
		for (CacheInformation info : children.get(groupPosition)) {
			size += info.getSize();
		}
		name.setText(groupNames.get(groupPosition));
		count.setText(children.get(groupPosition).size() + " / " + Formatter.formatFileSize(activity, size));
	}

	@Override
	public void configureHeader(View headerView, int group, int child, int alpha) {
		if (group >= 0 && group < groupNames.size()) {
			bindGroup(headerView, group);
		}
	}

	@Override
	public int getHeaderType(int group, int child) {
		if (group < 0 || group >= groupNames.size()) {
			return NONE;
		}
		if (child == getChildrenCount(group) - 1) {
			return PUSH;
		}
		if (child == -1 && !activity.treeView.isGroupExpanded(group)) {
			return NONE;
		}
		return STICKY;
	}

	@Override
	public void setGroupState(int groupPosition, int state) {
		groupStates.put(groupPosition, state);
	}

	@Override
	public int getGroupState(int groupPosition) {
		Integer state = groupStates.get(groupPosition);
		if (state == null) {
			return activity.treeView.isGroupExpanded(groupPosition) ? STATE_EXPANDED : STATE_COLLAPSED;
		}
		return state;
	}

	@Override
	public void clearGroupState(int groupPosition) {
		groupStates.remove(groupPosition);
	}
}
