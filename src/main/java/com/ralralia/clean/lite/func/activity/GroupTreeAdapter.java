/*
 * Expandable list adapter over a TaskQueue of CacheGroup objects, also serving as the state
 * adapter for an IphoneTreeView. It remembers each group's state (1 expanded, 0 collapsed) in a
 * map that it fills lazily from the tree view. hideGroups makes every query report empty, and
 * showGroups restores the data and re-expands the groups remembered as expanded. Group and child
 * views are null here.
 */
package com.ralralia.clean.lite.func.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.torrorex.dragexlist.widget.TreeStateAdapter;
import com.ralralia.clean.lite.func.scan.TaskQueue;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.dialog.ImageLoader;

import java.util.HashMap;

public class GroupTreeAdapter extends BaseExpandableListAdapter implements
        TreeStateAdapter {
    /**
     * While true, the adapter reports zero groups, zero children and null items.
     */
    private boolean filtering = false;
    protected TaskQueue dataSource;
    protected ImageLoader manager;
    protected IphoneTreeView treeView;
    /**
     * Keyed by group position, so a saved state follows the position rather than the group.
     */
    protected HashMap<Integer, Integer> groupStates;

    public GroupTreeAdapter(TaskQueue source, IphoneTreeView treeView) {
        dataSource = source;
        this.manager = ImageLoader.getInstance();
        this.treeView = treeView;
        groupStates = new HashMap<Integer, Integer>();
    }

    /**
     * 获得组状态(1为展开,0为收缩),如果不存在则从treeview中获得当前值并保存
     */
    @Override
    public int getGroupState(int groupPosition) {
        // The first query for a position caches the tree view's current expansion. Later queries
        // return the cached value until setGroupState replaces it.
        if (groupStates.containsKey(groupPosition)) {
            return groupStates.get(groupPosition);
        }
        if (treeView.isGroupExpanded(groupPosition)) {
            groupStates.put(groupPosition, 1);
            return 1;
        }
        groupStates.put(groupPosition, 0);
        return 0;
    }

    @Override
    public int getHeaderType(int groupPosition, int childPosition) {
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        }
        if (childPosition == -1 && !treeView.isGroupExpanded(groupPosition)) {
            return 0;
        }
        return 1;
    }

    @Override
    public void configureHeader(View header, int groupPosition,
            int childPosition, int alpha) {

    }

    @Override
    public void setGroupState(int groupPosition, int state) {
        groupStates.put(groupPosition, state);
    }

    @Override
    public void clearGroupState(int movedGroup) {
    }

    /**
     * filtering is cleared first so getGroupCount returns the real size. Groups never queried, or
     * saved as 0, are left as the tree view has them.
     */
    public void showGroups() {
        filtering = false;
        for (int i = 0; i < getGroupCount(); i++) {
            if (groupStates.containsKey(i)) {
                int state = groupStates.get(i);
                if (state == 1) // 展开自动展开
                {
                    treeView.expandGroup(i);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    public void hideGroups() {
        filtering = true;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (filtering)
            return null;
        CacheGroup group = dataSource.getItem(groupPosition);
        if (group != null) {
            return group.getItem(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Combines the two positions, for example group 2 child 5 gives 2005; ids stay distinct
        // only while a group has fewer than 1000 children.
        return groupPosition * 1000 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (filtering)
            return 0;
        CacheGroup group = dataSource.getItem(groupPosition);
        if (group != null) {
            return group.getItemCount();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (filtering)
            return null;
        return dataSource.getItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (filtering)
            return 0;
        return dataSource.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        return null;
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
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
