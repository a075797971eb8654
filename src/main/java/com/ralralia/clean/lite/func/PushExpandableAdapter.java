/*
 * Expandable adapter for the push screen's tree, showing groups of apps with one child row per app
 * and a toggle for that app's push services. Group and child rows are rebound through cached
 * holders. A tap on a child leads to syncPushState, which builds one command per service and hands
 * them to dialogHelper.runTask. PushTaskCallback then calls refreshChildState, which re-reads the
 * real component states and redraws the toggle. The group list is private and replaced only
 * through setGroups.
 */
package com.ralralia.clean.lite.func;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.GroupTreeAdapter;
import com.ralralia.clean.lite.func.appscan.AppEntry;
import com.ralralia.clean.lite.func.appscan.AppList;
import com.ralralia.clean.lite.func.appscan.ServiceEntry;
import com.ralralia.clean.lite.func.dialog.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class PushExpandableAdapter extends GroupTreeAdapter {

    /**
     * The adapter's own list; setGroups clears and refills it, so the caller's list object is not
     * retained.
     */
    private List<AppList> groups = new ArrayList<AppList>();
    private ImageLoader iconCache = ImageLoader.getInstance();
    final PushActivity activity;

    public PushExpandableAdapter(PushActivity activity, IphoneTreeView treeView) {
        super(null, treeView);
        this.activity = activity;
    }

    @Override
    public void configureHeader(View v, int groupPosition, int position, int alpha) {
        // Fills the pinned header the tree draws for the group at the top; the holder is built on
        // first use just as in getGroupView, but the divider is always hidden here.
        if (v != null) {
            GroupViewHolder holder = (GroupViewHolder) v.getTag();
            if (holder == null) {
                holder = new GroupViewHolder(this);
                holder.titleView = (TextView) v.findViewById(R.id.firewall_grounp_title);
                holder.countView = (TextView) v.findViewById(R.id.firewall_group_count);
                holder.divider = v.findViewById(R.id.divider_state);

                v.setTag(holder);
            }
            AppList group = getGroupItem(groupPosition);
            holder.titleView.setText(group.name);
            holder.countView.setText(String.valueOf(group.getAppCount()));
            holder.divider.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one entry per service, each ending in ";". For example, two services give "s1;s2;".
     * The whole string goes to dialogHelper in one call.
     */
    void syncPushState(final AppEntry entry, final ChildViewHolder2 h) {
        StringBuilder buf = new StringBuilder();
        // Each service contributes one command built from its package and class name, the entry's
        // label and package joined by a pipe, and the entry's current selection.
        final List<ServiceEntry> programs = entry.getServices();
        if (programs != null && !programs.isEmpty()) {
            for (ServiceEntry program : programs) {
                // For an entry labelled Foo with package a.b, the third argument is "Foo|a.b".
                String stateText = activity.dialogHelper.buildPmCommand(program.getInfo().packageName, program.getInfo().name,
                        entry.getLabel() + "|" + entry.getPackageName(),
                        entry.isSelected());
                buf.append(stateText + ";");
            }
        }
        // An entry with no services leaves the buffer empty, so no task is run.
        if (TextUtils.isEmpty(buf)) {
            return;
        }
        String states = buf.toString();

        // Results arrive at PushTaskCallback, which refreshes this entry's row through
        // refreshChildState.
        activity.dialogHelper.runTask(states, activity.uiHandler,
                new PushTaskCallback(this, entry, h));
    }

    private void updateToggleIcon(boolean selected, ChildViewHolder2 h) {
        if (selected) {
            h.toggleView.setImageResource(R.drawable.ic_state_on);
        } else {
            h.toggleView.setImageResource(R.drawable.ic_state_off);
        }
    }

    private boolean isComponentEnabled(String packageName, String className) {
        // Disabled states have larger values than enabled, so any of them makes the comparison
        // false.
        ComponentName component = new ComponentName(packageName, className);
        // default (0) or enabled (1)
        return activity.getPackageManager().getComponentEnabledSetting(component)
                <= PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /**
     * Re-reads each service's real enabled state from the package manager, stores any difference
     * on the service, and marks the entry selected if at least one service is enabled. When
     * nothing changed, the toggle is still redrawn and, if toast is true, the action is reported
     * as not supported.
     */
    protected void refreshChildState(AppEntry entry, ChildViewHolder2 holder, boolean toast) {
        boolean changed = false;
        List<ServiceEntry> services = entry.getServices();
        if (services != null && !services.isEmpty()) {
            boolean selected = false;
            for (ServiceEntry service : services) {
                boolean state = isComponentEnabled(service.getInfo().packageName, service.getInfo().name);
                if (service.isEnabled() != state) {
                    service.setEnabled(state);
                    changed = true;
                }
                // Selection is an OR over services: with two services of which one is enabled,
                // selected ends true.
                selected = selected || service.isEnabled();
            }
            // With no services the entry's selection is left as it was.
            entry.setSelected(selected);
        }
        if (changed) {
            updateToggleIcon(entry.isSelected(), holder);
        } else {
            updateToggleIcon(entry.isSelected(), holder);
            if (toast) {
                Toast.makeText(activity.context, R.string.err_not_supported, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setGroups(List<AppList> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        // Refreshes the tree after the list has been replaced.
        this.notifyDataSetChanged();
    }

    public AppEntry getChildItem(int groupPosition, int childPosition) {
        // Both lookups index the list directly, so positions must be in range; only
        // getChildrenCount checks bounds.
        AppList group = groups.get(groupPosition);
        return group.getApp(childPosition);
    }

    public AppList getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ChildViewHolder2 holder;
        // A holder is created only for a freshly inflated row; a recycled row brings its holder as
        // the view's tag.
        if (null == convertView) {
            holder = new ChildViewHolder2(this);
            convertView = activity.inflater.inflate(R.layout.push_child, parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_app);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_title);
            holder.statusView = (TextView) convertView.findViewById(R.id.message);
            holder.toggleView = (ImageView) convertView.findViewById(R.id.app_state);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder2) convertView.getTag();
        }
        AppEntry child = getChildItem(groupPosition, childPosition);
        // The tag key matches the one ChildIconCallback checks, so a late icon for the row's
        // previous app is ignored.
        String key = "pkg:" + child.getAppInfo().packageName;
        holder.iconView.setTag(key);
        Drawable drawable = iconCache.display(key, new ChildIconCallback(this, holder));
        // The cached drawable, or null while still loading, replaces the old image, clearing a
        // recycled row's icon until the callback fills it.
        holder.iconView.setImageDrawable(drawable);
        holder.nameView.setText(child.getLabel());
        holder.statusView.setText(child.getPackageName());
        // Unselected apps show a none-state text in place of the package name.
        if (!child.isSelected()) {
            holder.statusView.setText(R.string.item_state_none);
        }
        holder.toggleView.setImageResource(child.isSelected() ? R.drawable.ic_state_on
                : R.drawable.ic_state_off);
        // Listeners are rebuilt on every bind so they capture the current child and holder; the
        // toggle acts at once, while the row asks for confirmation first.
        holder.toggleView.setOnClickListener(new ChildToggleClickListener(this, child, holder));
        convertView.setOnClickListener(new ChildRowClickListener(this, child, holder));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range positions give zero rather than throwing.
        if (groupPosition < 0 || groupPosition >= groups.size()) {
            return 0;
        }
        AppList group = groups.get(groupPosition);
        return group.getAppCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.push_group, parent, false);
            holder = new GroupViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.firewall_grounp_title);
            holder.countView = (TextView) convertView.findViewById(R.id.firewall_group_count);
            holder.divider = convertView.findViewById(R.id.divider_state);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        AppList group = getGroupItem(groupPosition);
        holder.titleView.setText(group.name);
        holder.countView.setText(String.valueOf(group.getAppCount()));
        // The divider is hidden only above the first group.
        holder.divider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
