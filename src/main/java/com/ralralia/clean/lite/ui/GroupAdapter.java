package com.ralralia.clean.lite.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.GroupTreeAdapter;
import com.ralralia.clean.lite.func.appscan.ChildItem;
import com.ralralia.clean.lite.func.appscan.ParentItem;
import com.ralralia.clean.lite.func.scan.TaskQueue;

import java.util.List;

/**
 * Expandable list of receiver groups for CleanSelectFragment. A group row shows its name and a box
 * that marks all its children; a child row shows the app, the receiver, whether it is enabled and
 * a box that marks it for the batch buttons. The base keeps the group states for the pinned
 * header; its task queue stays empty, since the groups come from setGroups.
 */
public class GroupAdapter extends GroupTreeAdapter implements View.OnClickListener {
    final CleanSelectFragment fragment;
    private final LayoutInflater inflater;
    private List<ParentItem> groups;

    public GroupAdapter(CleanSelectFragment fragment, IphoneTreeView treeView) {
        super(new TaskQueue(), treeView);
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getActivity());
    }

    /**
     * The list is kept by reference; notifyDataSetChanged shows it.
     */
    public void setGroups(List<ParentItem> groups) {
        this.groups = groups;
    }

    public List<ParentItem> getGroups() {
        return groups;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public ParentItem getGroup(int groupPosition) {
        if (groups == null || groupPosition < 0 || groupPosition >= groups.size()) {
            return null;
        }
        return groups.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ParentItem group = getGroup(groupPosition);
        return group == null ? 0 : (int) group.getChildCount();
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        ParentItem group = getGroup(groupPosition);
        if (group == null || childPosition < 0 || childPosition >= group.getChildCount()) {
            return null;
        }
        return group.getChildren().get(childPosition);
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        ParentItem group = getGroup(groupPosition);
        if (group == null) {
            return;
        }
        ((TextView) header.findViewById(R.id.group_name)).setText(group.getName());
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clean_select_group, parent, false);
        }
        ParentItem group = getGroup(groupPosition);
        if (group != null) {
            ((TextView) convertView.findViewById(R.id.group_name)).setText(group.getName());
            CheckBox box = (CheckBox) convertView.findViewById(R.id.group_check);
            box.setChecked(group.getCheckState() == 1);
            box.setTag(group);
            box.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clean_select_child, parent, false);
        }
        ChildItem child = getChild(groupPosition, childPosition);
        if (child != null) {
            ((TextView) convertView.findViewById(R.id.child_name)).setText(child.packageName);
            ((TextView) convertView.findViewById(R.id.child_path)).setText(child.path);
            ((TextView) convertView.findViewById(R.id.child_state)).setText(
                    child.selected ? R.string.title_enabled : R.string.title_disabled);
            CheckBox box = (CheckBox) convertView.findViewById(R.id.child_check);
            box.setChecked(child.isChecked());
            box.setTag(child);
            box.setOnClickListener(this);
        }
        return convertView;
    }

    /**
     * A box click applies the box's new state to its child, or to every child of its group.
     */
    @Override
    public void onClick(View v) {
        boolean checked = ((CheckBox) v).isChecked();
        Object item = v.getTag();
        if (item instanceof ParentItem) {
            ((ParentItem) item).setChecked(checked);
        } else if (item instanceof ChildItem) {
            ((ChildItem) item).setChecked(checked);
        }
        notifyDataSetChanged();
    }
}
